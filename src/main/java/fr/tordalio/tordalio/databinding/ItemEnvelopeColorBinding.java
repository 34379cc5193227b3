/*
 * Binds the item_envelope_color layout to its ColorSelectionButton, its price TextView and its
 * ConstraintLayout root. inflate creates the tree and calls bind, which requires both children by
 * id and throws naming the first one missing. Callers therefore get either a fully set binding or
 * an exception.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.ColorSelectionButton;

/**
 * ViewBinding d'un item du RecyclerView des coloris d'enveloppe
 */
public final class ItemEnvelopeColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view in the layout must be a ColorSelectionButton or a subclass, since bind's generic
   * lookup casts to that type at assignment.
   */
  @NonNull
  public final ColorSelectionButton envelopeColor;

  @NonNull
  public final TextView envelopePrice;

  /**
   * Private: only bind creates instances, after both lookups succeed.
   */
  private ItemEnvelopeColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorSelectionButton envelopeColor, @NonNull TextView envelopePrice) {
    this.rootView = rootView;
    this.envelopeColor = envelopeColor;
    this.envelopePrice = envelopePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEnvelopeColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEnvelopeColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false, so the parent only resolves layout params. addView attaches when
    // asked, and fails if the parent is null.
    View root = inflater.inflate(R.layout.item_envelope_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEnvelopeColorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, reported in the exception below.
    int id;
    // envelope_color is checked before envelope_price, so if both are missing the message names
    // envelope_color.
    missingId: {
      id = R.id.envelope_color;
      ColorSelectionButton envelopeColor = ViewBindings.findChildViewById(rootView, id);
      if (envelopeColor == null) {
        break missingId;
      }

      id = R.id.envelope_price;
      TextView envelopePrice = ViewBindings.findChildViewById(rootView, id);
      if (envelopePrice == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemEnvelopeColorBinding((ConstraintLayout) rootView, envelopeColor,
          envelopePrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
