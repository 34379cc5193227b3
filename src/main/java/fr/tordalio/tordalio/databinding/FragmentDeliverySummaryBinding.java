/*
 * Binds the views of R.layout.fragment_delivery_summary to typed final fields. inflate builds the
 * tree and hands its root to bind, which also accepts a tree that is already inflated. bind looks
 * up 23 child views by id in a fixed order. It takes the ViewFlipper root itself as mainFlipper,
 * then passes everything to the private constructor. The first lookup that returns null ends the
 * sequence and makes bind throw a NullPointerException carrying that id's resource name. Any
 * object returned therefore has every field set.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.BottomButton;
import fr.tordalio.tordalio.customViews.DeliveryView;

/**
 * Created only by bind; all 24 public fields are final and refer to views in the tree returned by
 * getRoot.
 */
public final class FragmentDeliverySummaryBinding implements ViewBinding {
  /**
   * Same object as mainFlipper; kept private and exposed through getRoot for the ViewBinding
   * contract.
   */
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final ConstraintLayout addressLayout;

  @NonNull
  public final TextView addressName;

  @NonNull
  public final ImageView addressRafter;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final TextView anotherAddress;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout deliveryLayout;

  @NonNull
  public final TextView deliveryName;

  @NonNull
  public final TextView deliveryPrice;

  @NonNull
  public final ImageView deliveryRafter;

  @NonNull
  public final TextView deliveryTime;

  @NonNull
  public final TextView deliveryTitle;

  /**
   * Typed as the custom DeliveryView, so a delivery_view of another class in this layout fails
   * with ClassCastException during bind rather than with the missing-view exception.
   */
  @NonNull
  public final DeliveryView deliveryView;

  @NonNull
  public final TextView discountPrice;

  @NonNull
  public final ViewFlipper mainFlipper;

  @NonNull
  public final ConstraintLayout priceLayout;

  /**
   * Typed as plain View, so any view class carrying this id is accepted; only its absence can make
   * bind fail.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView subPrice;

  @NonNull
  public final GridLayout subPricesLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final BottomButton validateButton;

  /**
   * Private so that only bind builds a binding. Many parameters share a type (thirteen TextViews,
   * three ImageViews, three ConstraintLayouts), so swapping two arguments compiles but wires the
   * wrong views.
   */
  private FragmentDeliverySummaryBinding(@NonNull ViewFlipper rootView,
      @NonNull ConstraintLayout addressLayout, @NonNull TextView addressName,
      @NonNull ImageView addressRafter, @NonNull TextView addressText,
      @NonNull TextView addressTitle, @NonNull TextView anotherAddress,
      @NonNull ImageView backButton, @NonNull ConstraintLayout deliveryLayout,
      @NonNull TextView deliveryName, @NonNull TextView deliveryPrice,
      @NonNull ImageView deliveryRafter, @NonNull TextView deliveryTime,
      @NonNull TextView deliveryTitle, @NonNull DeliveryView deliveryView,
      @NonNull TextView discountPrice, @NonNull ViewFlipper mainFlipper,
      @NonNull ConstraintLayout priceLayout, @NonNull View separator, @NonNull TextView subPrice,
      @NonNull GridLayout subPricesLayout, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView totalPrice,
      @NonNull BottomButton validateButton) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.addressName = addressName;
    this.addressRafter = addressRafter;
    this.addressText = addressText;
    this.addressTitle = addressTitle;
    this.anotherAddress = anotherAddress;
    this.backButton = backButton;
    this.deliveryLayout = deliveryLayout;
    this.deliveryName = deliveryName;
    this.deliveryPrice = deliveryPrice;
    this.deliveryRafter = deliveryRafter;
    this.deliveryTime = deliveryTime;
    this.deliveryTitle = deliveryTitle;
    this.deliveryView = deliveryView;
    this.discountPrice = discountPrice;
    this.mainFlipper = mainFlipper;
    this.priceLayout = priceLayout;
    this.separator = separator;
    this.subPrice = subPrice;
    this.subPricesLayout = subPricesLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.totalPrice = totalPrice;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    // Returns the root given to bind, the same object as mainFlipper.
    return rootView;
  }

  @NonNull
  public static FragmentDeliverySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliverySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attachment is done separately, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_delivery_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the root's descendants but never the root, which is why mainFlipper is cast
   * from rootView below. A matching id on a view of the wrong class throws ClassCastException at
   * the assignment.
   */
  @NonNull
  public static FragmentDeliverySummaryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so it names the failing view after a break. For example, if
    // the first six lookups succeed and back_button is absent, the throw reports R.id.back_button.
    missingId: {
      id = R.id.address_layout;
      ConstraintLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.address_name;
      TextView addressName = ViewBindings.findChildViewById(rootView, id);
      if (addressName == null) {
        break missingId;
      }

      id = R.id.address_rafter;
      ImageView addressRafter = ViewBindings.findChildViewById(rootView, id);
      if (addressRafter == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.address_title;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.another_address;
      TextView anotherAddress = ViewBindings.findChildViewById(rootView, id);
      if (anotherAddress == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.delivery_layout;
      ConstraintLayout deliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLayout == null) {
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

      id = R.id.delivery_rafter;
      ImageView deliveryRafter = ViewBindings.findChildViewById(rootView, id);
      if (deliveryRafter == null) {
        break missingId;
      }

      id = R.id.delivery_time;
      TextView deliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTime == null) {
        break missingId;
      }

      id = R.id.delivery_title;
      TextView deliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTitle == null) {
        break missingId;
      }

      id = R.id.delivery_view;
      DeliveryView deliveryView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryView == null) {
        break missingId;
      }

      id = R.id.discount_price;
      TextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      // Cannot fail by being absent and leaves id untouched. A root that is not a ViewFlipper
      // throws ClassCastException here, after the fifteen lookups above have succeeded.
      ViewFlipper mainFlipper = (ViewFlipper) rootView;

      id = R.id.price_layout;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sub_price;
      TextView subPrice = ViewBindings.findChildViewById(rootView, id);
      if (subPrice == null) {
        break missingId;
      }

      id = R.id.sub_prices_layout;
      GridLayout subPricesLayout = ViewBindings.findChildViewById(rootView, id);
      if (subPricesLayout == null) {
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

      id = R.id.total_price;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.validate_button;
      BottomButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; rootView is passed twice in effect, once
      // as the root and once as mainFlipper.
      return new FragmentDeliverySummaryBinding((ViewFlipper) rootView, addressLayout, addressName,
          addressRafter, addressText, addressTitle, anotherAddress, backButton, deliveryLayout,
          deliveryName, deliveryPrice, deliveryRafter, deliveryTime, deliveryTitle, deliveryView,
          discountPrice, mainFlipper, priceLayout, separator, subPrice, subPricesLayout, toolbar,
          toolbarTitle, totalPrice, validateButton);
    }
    // Converts the numeric id into a full name of the form package:id/total_price, so the message
    // names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
