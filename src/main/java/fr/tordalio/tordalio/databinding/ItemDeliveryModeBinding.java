/*
 * Binds the item_delivery_mode layout to its three text views (estimated, name, price) and its
 * ConstraintLayout root. inflate builds the view tree and hands it to bind, which finds the three
 * children by id in order. bind throws on the first missing child, so a returned binding has every
 * field set.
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

/**
 * ViewBinding d'un item du Recyclerview des mode de livraisons
 */
public final class ItemDeliveryModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deliveryEstimated;

  @NonNull
  public final TextView deliveryName;

  @NonNull
  public final TextView deliveryPrice;

  /**
   * Private: only bind calls it, after its null checks.
   */
  private ItemDeliveryModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deliveryEstimated, @NonNull TextView deliveryName,
      @NonNull TextView deliveryPrice) {
    this.rootView = rootView;
    this.deliveryEstimated = deliveryEstimated;
    this.deliveryName = deliveryName;
    this.deliveryPrice = deliveryPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed false even when attachToParent is true. The parent only supplies
    // layout params, and the addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_delivery_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryModeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, reported in the exception below.
    int id;
    // Lookups run as delivery_estimated, delivery_name, delivery_price. If the first two exist and
    // delivery_price does not, id ends as R.id.delivery_price and that is the name reported.
    missingId: {
      id = R.id.delivery_estimated;
      TextView deliveryEstimated = ViewBindings.findChildViewById(rootView, id);
      if (deliveryEstimated == null) {
        break missingId;
      }

      id = R.id.delivery_name;
      TextView deliveryName = ViewBindings.findChildViewById(rootView, id);
      if (deliveryName == null) {
        break missingId;
      }

      id = R.id.delivery_price;
      TextView deliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPrice == null) {
        break missingId;
      }

      // The root is cast unchecked to ConstraintLayout. A root element of another type throws
      // ClassCastException here, not the missing-view error.
      return new ItemDeliveryModeBinding((ConstraintLayout) rootView, deliveryEstimated,
          deliveryName, deliveryPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
