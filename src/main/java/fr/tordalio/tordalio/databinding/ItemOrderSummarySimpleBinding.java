/*
 * Wraps the item_order_summary_simple layout, a ConstraintLayout with an OrderDeliveryStatusView,
 * order date, id, price, status and tracking texts, and a separator, each exposed as a field.
 * inflate builds the view detached and hands its root to bind. bind resolves the seven children
 * with the delivery view first and the separator last, then either builds the binding or throws
 * with the first missing ID. It shares the date, id, price and separator IDs with the
 * multiple-parcel summary binding, and adds the delivery view, status and tracking in place of the
 * parcel list.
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
import fr.tordalio.tordalio.customViews.OrderDeliveryStatusView;

public final class ItemOrderSummarySimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like every other child; a layout without a delivery_view child makes bind throw even
   * if the other six are present.
   */
  @NonNull
  public final OrderDeliveryStatusView deliveryView;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView orderTracking;

  @NonNull
  public final View productSeparator;

  private ItemOrderSummarySimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull OrderDeliveryStatusView deliveryView, @NonNull TextView orderDate,
      @NonNull TextView orderId, @NonNull TextView orderPrice, @NonNull TextView orderStatus,
      @NonNull TextView orderTracking, @NonNull View productSeparator) {
    this.rootView = rootView;
    this.deliveryView = deliveryView;
    this.orderDate = orderDate;
    this.orderId = orderId;
    this.orderPrice = orderPrice;
    this.orderStatus = orderStatus;
    this.orderTracking = orderTracking;
    this.productSeparator = productSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderSummarySimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderSummarySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value as the item root. The manual addView needs parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_summary_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderSummarySimpleBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    missingId: {
      // Looked up first, so when the delivery view is missing along with any text view, the
      // message names delivery_view.
      id = R.id.delivery_view;
      OrderDeliveryStatusView deliveryView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryView == null) {
        break missingId;
      }

      id = R.id.order_date;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.order_price;
      TextView orderPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderPrice == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      // Runs only after delivery_view and the four preceding text views were found.
      id = R.id.order_tracking;
      TextView orderTracking = ViewBindings.findChildViewById(rootView, id);
      if (orderTracking == null) {
        break missingId;
      }

      id = R.id.product_separator;
      View productSeparator = ViewBindings.findChildViewById(rootView, id);
      if (productSeparator == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameter order, not lookup order; since both
      // follow the field declarations, they line up one to one.
      return new ItemOrderSummarySimpleBinding((ConstraintLayout) rootView, deliveryView, orderDate,
          orderId, orderPrice, orderStatus, orderTracking, productSeparator);
    }
    // For example, a layout missing only order_tracking produces a message ending in
    // id/order_tracking, since id was last set on that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
