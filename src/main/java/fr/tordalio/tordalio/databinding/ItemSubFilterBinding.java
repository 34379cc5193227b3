/*
 * Provides typed fields for the item_sub_filter layout: an ImageView, a ColorSelectionButton and
 * two TextViews under a ConstraintLayout root. Both inflate overloads finish in bind, which
 * resolves the four ids in a fixed order. bind returns a fully populated holder or throws a
 * NullPointerException for the first id not found. Fields are final and assigned only in the
 * private constructor.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.ColorSelectionButton;

public final class ItemSubFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView check;

  /**
   * A ColorSelectionButton; a view of any other class under this id fails during bind with
   * ClassCastException.
   */
  @NonNull
  public final ColorSelectionButton color;

  @NonNull
  public final TextView colorCount;

  @NonNull
  public final TextView label;

  private ItemSubFilterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView check,
      @NonNull ColorSelectionButton color, @NonNull TextView colorCount, @NonNull TextView label) {
    this.rootView = rootView;
    this.check = check;
    this.color = color;
    this.colorCount = colorCount;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, leaving the root detached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the explicit addView below does so on request and fails
    // if parent is null.
    View root = inflater.inflate(R.layout.item_sub_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubFilterBinding bind(@NonNull View rootView) {
    int id;
    // Checks go check, color, colorCount, label. Missing both color and label reports only color,
    // since id holds R.id.color at the break.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.color;
      ColorSelectionButton color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.colorCount;
      TextView colorCount = ViewBindings.findChildViewById(rootView, id);
      if (colorCount == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, else ClassCastException.
      return new ItemSubFilterBinding((ConstraintLayout) rootView, check, color, colorCount, label);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown; otherwise its
    // package:id/entry name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
