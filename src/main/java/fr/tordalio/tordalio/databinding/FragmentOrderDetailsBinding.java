/*
 * Binds the fragment_order_details layout to typed fields for a ConstraintLayout root holding a
 * toolbar, delivery address and status text views, an OrderDeliveryStatusView, a product list, a
 * reorder offer block, an action-required card and several buttons. inflate builds the tree and
 * passes it to bind, which performs 22 child lookups in a fixed order and takes the root itself
 * for orderDetails. A single missing view stops binding with a NullPointerException naming it, so
 * callers can rely on every public field being set. Fields are final and public, so callers read
 * the views directly and never reassign them.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.OrderDeliveryStatusView;
import fr.tordalio.tordalio.customViews.TordalioButton;

/**
 * ConstantConditions covers the dereference of the nullable parent in inflate, and unused covers
 * members that may have no caller.
 */
@SuppressWarnings({"ConstantConditions", "unused"})
public final class FragmentOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView actionRequiredView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView deliveryAddress;

  @NonNull
  public final TextView deliveryCity;

  @NonNull
  public final TextView deliveryMode;

  @NonNull
  public final TextView deliveryName;

  @NonNull
  public final TextView deliveryOrder;

  @NonNull
  public final OrderDeliveryStatusView deliveryStatusView;

  @NonNull
  public final TordalioButton invoiceButton;

  @NonNull
  public final NestedScrollView nestedScrollView;

  // Same object as the root, not a separate child, so layout changes made through orderDetails act
  // on what getRoot returns.
  @NonNull
  public final ConstraintLayout orderDetails;

  @NonNull
  public final RecyclerView productRecycler;

  @NonNull
  public final TextView productText;

  @NonNull
  public final TextView productUnavailable;

  @NonNull
  public final TextView reorderOffer;

  @NonNull
  public final ConstraintLayout reorderOfferLayout;

  // Typed only as View, so whatever class the layout uses under separator is accepted without a
  // cast failure.
  @NonNull
  public final View separator;

  @NonNull
  public final TextView statusOrder;

  @NonNull
  public final TextView statusText;

  // stepButton and trackingButton are bound as TextView, so only TextView members are reachable
  // through these fields whatever subclass the layout declares.
  @NonNull
  public final TextView stepButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView trackingButton;

  // Arguments are positional and many share the TextView type, so reordering parameters here
  // without matching the call in bind would silently swap views without any compile error.
  private FragmentOrderDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView actionRequiredView, @NonNull ImageView backButton,
      @NonNull TextView deliveryAddress, @NonNull TextView deliveryCity,
      @NonNull TextView deliveryMode, @NonNull TextView deliveryName,
      @NonNull TextView deliveryOrder, @NonNull OrderDeliveryStatusView deliveryStatusView,
      @NonNull TordalioButton invoiceButton, @NonNull NestedScrollView nestedScrollView,
      @NonNull ConstraintLayout orderDetails, @NonNull RecyclerView productRecycler,
      @NonNull TextView productText, @NonNull TextView productUnavailable,
      @NonNull TextView reorderOffer, @NonNull ConstraintLayout reorderOfferLayout,
      @NonNull View separator, @NonNull TextView statusOrder, @NonNull TextView statusText,
      @NonNull TextView stepButton, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView trackingButton) {
    this.rootView = rootView;
    this.actionRequiredView = actionRequiredView;
    this.backButton = backButton;
    this.deliveryAddress = deliveryAddress;
    this.deliveryCity = deliveryCity;
    this.deliveryMode = deliveryMode;
    this.deliveryName = deliveryName;
    this.deliveryOrder = deliveryOrder;
    this.deliveryStatusView = deliveryStatusView;
    this.invoiceButton = invoiceButton;
    this.nestedScrollView = nestedScrollView;
    this.orderDetails = orderDetails;
    this.productRecycler = productRecycler;
    this.productText = productText;
    this.productUnavailable = productUnavailable;
    this.reorderOffer = reorderOffer;
    this.reorderOfferLayout = reorderOfferLayout;
    this.separator = separator;
    this.statusOrder = statusOrder;
    this.statusText = statusText;
    this.stepButton = stepButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.trackingButton = trackingButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received; callers typically hand it to the host as
    // the content view.
    return rootView;
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching
    // happens below, and attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_order_details, parent, false);
    if (attachToParent) {
      // Attaching after inflation means bind sees the same finished tree whether or not the root
      // was added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups search the descendants of rootView, and the first null jumps past the return to the
    // throw with id still naming it; with action_required_view through deliveryCity found but
    // delivery_mode absent, the message ends in a name of the form package:id/delivery_mode.
    missingId: {
      id = R.id.action_required_view;
      // The generic result is cast at this assignment, so a view under this id that is not a
      // CardView throws ClassCastException rather than the missing-view message.
      CardView actionRequiredView = ViewBindings.findChildViewById(rootView, id);
      if (actionRequiredView == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.delivery_address;
      TextView deliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddress == null) {
        break missingId;
      }

      id = R.id.delivery_city;
      TextView deliveryCity = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCity == null) {
        break missingId;
      }

      id = R.id.delivery_mode;
      TextView deliveryMode = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMode == null) {
        break missingId;
      }

      id = R.id.delivery_name;
      TextView deliveryName = ViewBindings.findChildViewById(rootView, id);
      if (deliveryName == null) {
        break missingId;
      }

      id = R.id.delivery_order;
      TextView deliveryOrder = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOrder == null) {
        break missingId;
      }

      id = R.id.delivery_status_view;
      OrderDeliveryStatusView deliveryStatusView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryStatusView == null) {
        break missingId;
      }

      id = R.id.invoice_button;
      TordalioButton invoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (invoiceButton == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The root itself, not a lookup, since the child search does not include rootView; id still
      // holds nested_scroll_view, and a root of another class throws ClassCastException at this
      // point.
      ConstraintLayout orderDetails = (ConstraintLayout) rootView;

      id = R.id.product_recycler;
      RecyclerView productRecycler = ViewBindings.findChildViewById(rootView, id);
      if (productRecycler == null) {
        break missingId;
      }

      id = R.id.product_text;
      TextView productText = ViewBindings.findChildViewById(rootView, id);
      if (productText == null) {
        break missingId;
      }

      id = R.id.product_unavailable;
      TextView productUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (productUnavailable == null) {
        break missingId;
      }

      id = R.id.reorder_offer;
      TextView reorderOffer = ViewBindings.findChildViewById(rootView, id);
      if (reorderOffer == null) {
        break missingId;
      }

      id = R.id.reorder_offer_layout;
      // reorderOfferLayout is a nested ConstraintLayout found by id, distinct from the root even
      // though both share the type.
      ConstraintLayout reorderOfferLayout = ViewBindings.findChildViewById(rootView, id);
      if (reorderOfferLayout == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.status_order;
      TextView statusOrder = ViewBindings.findChildViewById(rootView, id);
      if (statusOrder == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.step_button;
      TextView stepButton = ViewBindings.findChildViewById(rootView, id);
      if (stepButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tracking_button;
      TextView trackingButton = ViewBindings.findChildViewById(rootView, id);
      if (trackingButton == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and orderDetails end up as
      // one object.
      return new FragmentOrderDetailsBinding((ConstraintLayout) rootView, actionRequiredView,
          backButton, deliveryAddress, deliveryCity, deliveryMode, deliveryName, deliveryOrder,
          deliveryStatusView, invoiceButton, nestedScrollView, orderDetails, productRecycler,
          productText, productUnavailable, reorderOffer, reorderOfferLayout, separator, statusOrder,
          statusText, stepButton, toolbar, toolbarTitle, trackingButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
