/*
 * Binds the item_cart layout to typed references for its twenty-three child views and its
 * ConstraintLayout root. Both inflate overloads build the view tree and pass it to bind. bind
 * looks each child up by id in a fixed order and builds the binding only when every one is found.
 * Fields are set once in the private constructor, so code holding an instance can use any view
 * without a null check. A layout that lacks any listed id, or whose root is not a
 * ConstraintLayout, makes bind throw rather than return a partial binding.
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

import com.google.android.material.button.MaterialButton;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.pageViews.AlbumPageView;
import fr.tordalio.tordalio.customViews.pageViews.CardPageView;

/**
 * ViewBinding d'un item du RecyclerView du panier
 */
public final class ItemCartBinding implements ViewBinding {
  /**
   * The root given to bind, reachable only through getRoot. bind casts it to ConstraintLayout, so
   * a root of any other type throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind looks up album_pageview and card_pageview alike with no condition, so the layout must
   * contain both; neither is optional.
   */
  @NonNull
  public final AlbumPageView albumPageview;

  @NonNull
  public final CardPageView cardPageview;

  @NonNull
  public final ImageView cartActionsIndicator;

  @NonNull
  public final ConstraintLayout cartActionsLayout;

  /**
   * Typed as TextView despite its name. The generic lookup in bind casts to this type at
   * assignment, so the view in the layout must be a TextView or a subclass.
   */
  @NonNull
  public final TextView cartDiscountButton;

  @NonNull
  public final TextView cartEditOptions;

  @NonNull
  public final ConstraintLayout cartInfoLayout;

  @NonNull
  public final TextView cartItemDiscountPrice;

  @NonNull
  public final TextView cartItemPrice;

  @NonNull
  public final TextView cartModifyAlbum;

  @NonNull
  public final TextView cartModifyText;

  @NonNull
  public final TextView cartName;

  @NonNull
  public final ConstraintLayout cartPageviewContainer;

  @NonNull
  public final TextView cartQuantity;

  @NonNull
  public final TextView cartRemoveAlbum;

  /**
   * Held as a plain View, so only View methods are reachable on it without a further cast.
   */
  @NonNull
  public final View cartSeparator;

  @NonNull
  public final TextView cartSubtext1;

  @NonNull
  public final TextView cartSubtext2;

  @NonNull
  public final TextView cartSubtext3;

  @NonNull
  public final TextView cartSubtext4;

  @NonNull
  public final MaterialButton decrementButton;

  @NonNull
  public final MaterialButton incrementButton;

  @NonNull
  public final ConstraintLayout quantityLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor stores them without checking again.
   */
  private ItemCartBinding(@NonNull ConstraintLayout rootView, @NonNull AlbumPageView albumPageview,
      @NonNull CardPageView cardPageview, @NonNull ImageView cartActionsIndicator,
      @NonNull ConstraintLayout cartActionsLayout, @NonNull TextView cartDiscountButton,
      @NonNull TextView cartEditOptions, @NonNull ConstraintLayout cartInfoLayout,
      @NonNull TextView cartItemDiscountPrice, @NonNull TextView cartItemPrice,
      @NonNull TextView cartModifyAlbum, @NonNull TextView cartModifyText, @NonNull TextView cartName,
      @NonNull ConstraintLayout cartPageviewContainer, @NonNull TextView cartQuantity,
      @NonNull TextView cartRemoveAlbum, @NonNull View cartSeparator, @NonNull TextView cartSubtext1,
      @NonNull TextView cartSubtext2, @NonNull TextView cartSubtext3, @NonNull TextView cartSubtext4,
      @NonNull MaterialButton decrementButton, @NonNull MaterialButton incrementButton,
      @NonNull ConstraintLayout quantityLayout) {
    this.rootView = rootView;
    this.albumPageview = albumPageview;
    this.cardPageview = cardPageview;
    this.cartActionsIndicator = cartActionsIndicator;
    this.cartActionsLayout = cartActionsLayout;
    this.cartDiscountButton = cartDiscountButton;
    this.cartEditOptions = cartEditOptions;
    this.cartInfoLayout = cartInfoLayout;
    this.cartItemDiscountPrice = cartItemDiscountPrice;
    this.cartItemPrice = cartItemPrice;
    this.cartModifyAlbum = cartModifyAlbum;
    this.cartModifyText = cartModifyText;
    this.cartName = cartName;
    this.cartPageviewContainer = cartPageviewContainer;
    this.cartQuantity = cartQuantity;
    this.cartRemoveAlbum = cartRemoveAlbum;
    this.cartSeparator = cartSeparator;
    this.cartSubtext1 = cartSubtext1;
    this.cartSubtext2 = cartSubtext2;
    this.cartSubtext3 = cartSubtext3;
    this.cartSubtext4 = cartSubtext4;
    this.decrementButton = decrementButton;
    this.incrementButton = incrementButton;
    this.quantityLayout = quantityLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout_ attributes on the root element of
    // item_cart, so the root gets default layout params when it is later added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and attaching is
    // done by hand below. A true attachToParent therefore needs a non-null parent, because addView
    // is called on it directly.
    View root = inflater.inflate(fr.tordalio.tordalio.R.layout.item_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws while the root is already attached to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ItemCartBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, reported in the exception below.
    int id;
    // Lookups run in declaration order and stop at the first failure, so only one missing id is
    // reported even if several are absent. For example, if cart_name is missing, the first eleven
    // lookups succeed, id is set to R.id.cart_name, its check fails and the exception names
    // cart_name.
    missingId: {
      id = R.id.album_pageview;
      AlbumPageView albumPageview = ViewBindings.findChildViewById(rootView, id);
      if (albumPageview == null) {
        break missingId;
      }

      id = R.id.card_pageview;
      CardPageView cardPageview = ViewBindings.findChildViewById(rootView, id);
      if (cardPageview == null) {
        break missingId;
      }

      id = R.id.cart_actions_indicator;
      ImageView cartActionsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cartActionsIndicator == null) {
        break missingId;
      }

      id = R.id.cart_actions_layout;
      ConstraintLayout cartActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartActionsLayout == null) {
        break missingId;
      }

      id = R.id.cart_discount_button;
      TextView cartDiscountButton = ViewBindings.findChildViewById(rootView, id);
      if (cartDiscountButton == null) {
        break missingId;
      }

      id = R.id.cart_edit_options;
      TextView cartEditOptions = ViewBindings.findChildViewById(rootView, id);
      if (cartEditOptions == null) {
        break missingId;
      }

      id = R.id.cart_info_layout;
      ConstraintLayout cartInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartInfoLayout == null) {
        break missingId;
      }

      id = R.id.cart_item_discount_price;
      TextView cartItemDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (cartItemDiscountPrice == null) {
        break missingId;
      }

      id = R.id.cart_item_price;
      TextView cartItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (cartItemPrice == null) {
        break missingId;
      }

      id = R.id.cart_modify_album;
      TextView cartModifyAlbum = ViewBindings.findChildViewById(rootView, id);
      if (cartModifyAlbum == null) {
        break missingId;
      }

      id = R.id.cart_modify_text;
      TextView cartModifyText = ViewBindings.findChildViewById(rootView, id);
      if (cartModifyText == null) {
        break missingId;
      }

      id = R.id.cart_name;
      TextView cartName = ViewBindings.findChildViewById(rootView, id);
      if (cartName == null) {
        break missingId;
      }

      id = R.id.cart_pageview_container;
      ConstraintLayout cartPageviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cartPageviewContainer == null) {
        break missingId;
      }

      id = R.id.cart_quantity;
      TextView cartQuantity = ViewBindings.findChildViewById(rootView, id);
      if (cartQuantity == null) {
        break missingId;
      }

      id = R.id.cart_remove_album;
      TextView cartRemoveAlbum = ViewBindings.findChildViewById(rootView, id);
      if (cartRemoveAlbum == null) {
        break missingId;
      }

      id = R.id.cart_separator;
      View cartSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cartSeparator == null) {
        break missingId;
      }

      id = R.id.cart_subtext1;
      TextView cartSubtext1 = ViewBindings.findChildViewById(rootView, id);
      if (cartSubtext1 == null) {
        break missingId;
      }

      id = R.id.cart_subtext2;
      TextView cartSubtext2 = ViewBindings.findChildViewById(rootView, id);
      if (cartSubtext2 == null) {
        break missingId;
      }

      id = R.id.cart_subtext3;
      TextView cartSubtext3 = ViewBindings.findChildViewById(rootView, id);
      if (cartSubtext3 == null) {
        break missingId;
      }

      id = R.id.cart_subtext4;
      TextView cartSubtext4 = ViewBindings.findChildViewById(rootView, id);
      if (cartSubtext4 == null) {
        break missingId;
      }

      id = R.id.decrement_button;
      MaterialButton decrementButton = ViewBindings.findChildViewById(rootView, id);
      if (decrementButton == null) {
        break missingId;
      }

      id = R.id.increment_button;
      MaterialButton incrementButton = ViewBindings.findChildViewById(rootView, id);
      if (incrementButton == null) {
        break missingId;
      }

      id = R.id.quantity_layout;
      ConstraintLayout quantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null. The unchecked cast assumes
      // the root element of item_cart is a ConstraintLayout.
      return new ItemCartBinding((ConstraintLayout) rootView, albumPageview, cardPageview,
          cartActionsIndicator, cartActionsLayout, cartDiscountButton, cartEditOptions,
          cartInfoLayout, cartItemDiscountPrice, cartItemPrice, cartModifyAlbum, cartModifyText,
          cartName, cartPageviewContainer, cartQuantity, cartRemoveAlbum, cartSeparator,
          cartSubtext1, cartSubtext2, cartSubtext3, cartSubtext4, decrementButton, incrementButton,
          quantityLayout);
    }
    // The resource name is full, e.g. "fr.tordalio.tordalio:id/cart_name", so the message names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it. A layout out of
    // step with this class fails on its first bind rather than later at a view access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
