/*
 * Wraps the item_order_summary_multiple layout, a ConstraintLayout with order date, id and price
 * texts, a parcel explanation text, a parcel RecyclerView and a separator, each exposed as a
 * field. inflate creates the view detached and passes the root to bind. bind resolves the six
 * children in field order and either returns the full binding or throws naming the first missing
 * ID. The order_date, order_id, order_price and product_separator IDs are also bound by the simple
 * order summary, so code filling those four fields follows the same names in both classes. The two
 * classes share no type beyond ViewBinding.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class ItemOrderSummaryMultipleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final TextView parcelExplain;

  /**
   * The binding sets no adapter or layout manager on this RecyclerView; whoever uses the binding
   * must supply both before it shows anything.
   */
  @NonNull
  public final RecyclerView parcelRecycler;

  @NonNull
  public final View productSeparator;

  private ItemOrderSummaryMultipleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView orderDate, @NonNull TextView orderId, @NonNull TextView orderPrice,
      @NonNull TextView parcelExplain, @NonNull RecyclerView parcelRecycler,
      @NonNull View productSeparator) {
    this.rootView = rootView;
    this.orderDate = orderDate;
    this.orderId = orderId;
    this.orderPrice = orderPrice;
    this.parcelExplain = parcelExplain;
    this.parcelRecycler = parcelRecycler;
    this.productSeparator = productSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderSummaryMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderSummaryMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the item root. With attachToParent true the root is added
    // manually, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order_summary_multiple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderSummaryMultipleBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    missingId: {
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

      id = R.id.parcel_explain;
      TextView parcelExplain = ViewBindings.findChildViewById(rootView, id);
      if (parcelExplain == null) {
        break missingId;
      }

      // Reached only after the four text views were found; a failure here leaves id set to
      // parcel_recycler for the message.
      id = R.id.parcel_recycler;
      RecyclerView parcelRecycler = ViewBindings.findChildViewById(rootView, id);
      if (parcelRecycler == null) {
        break missingId;
      }

      id = R.id.product_separator;
      View productSeparator = ViewBindings.findChildViewById(rootView, id);
      if (productSeparator == null) {
        break missingId;
      }

      // Every lookup succeeded by this point. The cast still throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemOrderSummaryMultipleBinding((ConstraintLayout) rootView, orderDate, orderId,
          orderPrice, parcelExplain, parcelRecycler, productSeparator);
    }
    // If only product_separator is missing, the message ends in id/product_separator, because
    // every earlier lookup passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
