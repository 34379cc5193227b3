/*
 * Gives typed access to the card variants dialog's close button, validate button and variant list,
 * with the flipper itself as root. Inflating always goes through bind, which looks the three
 * children up by id under the flipper and builds the instance only when all of them are found. The
 * root is cast to ViewFlipper only after the lookups succeed. A layout whose root is some other
 * view therefore fails with a cast error, not the missing-view message.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.TordalioButton;

/**
 * Typed references to dialog_card_variants, the card variants dialog. The root flipper shows the
 * content (child 0) or the loader (child 1).
 */
public final class DialogCardVariantsBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TordalioButton validateButton;

  @NonNull
  public final RecyclerView variantRecycler;

  private DialogCardVariantsBinding(@NonNull ViewFlipper rootView, @NonNull ImageView closeButton,
      @NonNull TordalioButton validateButton, @NonNull RecyclerView variantRecycler) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.validateButton = validateButton;
    this.variantRecycler = variantRecycler;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    // Returned as a ViewFlipper so callers can switch between its children without casting.
    return rootView;
  }

  @NonNull
  public static DialogCardVariantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCardVariantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is the flipper itself. When attachToParent
    // is true it is added to parent afterwards, so parent must then not be null.
    View root = inflater.inflate(R.layout.dialog_card_variants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCardVariantsBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Lookups run in field-name order. The first null breaks out to the throw, with id still
    // naming that view.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.validate_button;
      TordalioButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      id = R.id.variant_recycler;
      RecyclerView variantRecycler = ViewBindings.findChildViewById(rootView, id);
      if (variantRecycler == null) {
        break missingId;
      }

      return new DialogCardVariantsBinding((ViewFlipper) rootView, closeButton, validateButton,
          variantRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
