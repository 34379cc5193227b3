/*
 * Binds the rm_order_delivery_status layout and gives typed references to its root
 * ConstraintLayout, an ImageView and a TextView. Views come either from inflate, which builds the
 * tree from the layout and then calls bind, or from bind alone on a tree built elsewhere. In both
 * cases bind fails unless both children are present.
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

public final class RmOrderDeliveryStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deliveryIcon;

  @NonNull
  public final TextView deliveryStatus;

  private RmOrderDeliveryStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deliveryIcon, @NonNull TextView deliveryStatus) {
    this.rootView = rootView;
    this.deliveryIcon = deliveryIcon;
    this.deliveryStatus = deliveryStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmOrderDeliveryStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmOrderDeliveryStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards means the root is added at
    // most once and still gets layout params made for parent.
    View root = inflater.inflate(R.layout.rm_order_delivery_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmOrderDeliveryStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // delivery_icon is checked before delivery_status. If both are missing, the exception names
      // delivery_icon, because the first failed lookup ends the block.
      id = R.id.delivery_icon;
      ImageView deliveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryIcon == null) {
        break missingId;
      }

      id = R.id.delivery_status;
      TextView deliveryStatus = ViewBindings.findChildViewById(rootView, id);
      if (deliveryStatus == null) {
        break missingId;
      }

      return new RmOrderDeliveryStatusBinding((ConstraintLayout) rootView, deliveryIcon,
          deliveryStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
