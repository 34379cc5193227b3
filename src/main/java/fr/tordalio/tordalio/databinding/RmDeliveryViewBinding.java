/*
 * Binds a layout with an image and two TextViews under a ConstraintLayout root. bind resolves
 * delivery_image, description and message in that order. It returns a binding whose three fields
 * and root are non-null, or throws NullPointerException with the resource name of the first view
 * not found.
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

public final class RmDeliveryViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deliveryImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView message;

  private RmDeliveryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deliveryImage, @NonNull TextView description, @NonNull TextView message) {
    this.rootView = rootView;
    this.deliveryImage = deliveryImage;
    this.description = description;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmDeliveryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmDeliveryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false so the returned view is this layout's root; with attachToParent true
    // it is then appended to parent, which must not be null.
    View root = inflater.inflate(R.layout.rm_delivery_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmDeliveryViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delivery_image;
      // Any earlier break leaves id at the ID of the view that failed, which is what the error
      // path after the block reads.
      ImageView deliveryImage = ViewBindings.findChildViewById(rootView, id);
      if (deliveryImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root comes from casting rootView, not from a lookup; bind accepts any View, so a root
      // of another type fails here with ClassCastException after its children were found.
      return new RmDeliveryViewBinding((ConstraintLayout) rootView, deliveryImage, description,
          message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
