/*
 * Holds typed references to the views of the shopping-cart layout,
 * R.layout.fragment_shopping_cart, so callers reach them without id lookups. Either inflate
 * overload builds the view tree and passes its root to bind. bind finds each required child by id
 * in field order, throws on the first one absent, and otherwise hands every view to the private
 * constructor. The root is a ViewFlipper and is exposed twice, through getRoot and as mainFlipper;
 * cartFlipper and discountFlipper are further flippers nested beneath it.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.BottomButton;

public final class FragmentShoppingCartBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; bind casts the view it receives to ViewFlipper, so this field
   * and mainFlipper always refer to one object.
   */
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final TextInputLayout addDiscountDesign;

  @NonNull
  public final TextView addDiscountText;

  @NonNull
  public final TextView backButton;

  /**
   * Found by a child lookup, so it lies beneath the root and is never the same flipper as
   * rootView; discountFlipper is found the same way.
   */
  @NonNull
  public final ViewFlipper cartFlipper;

  @NonNull
  public final RecyclerView cartRecycler;

  @NonNull
  public final View cartSeparator;

  @NonNull
  public final RelativeLayout discountButton;

  @NonNull
  public final ProgressBar discountButtonLoader;

  @NonNull
  public final TextView discountButtonText;

  @NonNull
  public final TextInputEditText discountEditText;

  @NonNull
  public final ViewFlipper discountFlipper;

  @NonNull
  public final ConstraintLayout discountLayout;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final LottieAnimationView emptyCartAnimation;

  /**
   * Set in bind by casting the root, not by id lookup, so it equals rootView.
   */
  @NonNull
  public final ViewFlipper mainFlipper;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final BottomButton validateButton;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup returned a
   * view; the arguments are stored as given, with no further checks.
   */
  private FragmentShoppingCartBinding(@NonNull ViewFlipper rootView,
      @NonNull TextInputLayout addDiscountDesign, @NonNull TextView addDiscountText,
      @NonNull TextView backButton, @NonNull ViewFlipper cartFlipper,
      @NonNull RecyclerView cartRecycler, @NonNull View cartSeparator,
      @NonNull RelativeLayout discountButton, @NonNull ProgressBar discountButtonLoader,
      @NonNull TextView discountButtonText, @NonNull TextInputEditText discountEditText,
      @NonNull ViewFlipper discountFlipper, @NonNull ConstraintLayout discountLayout,
      @NonNull TextView discountText, @NonNull TextView discountValue,
      @NonNull LottieAnimationView emptyCartAnimation, @NonNull ViewFlipper mainFlipper,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView totalPrice,
      @NonNull TextView totalText, @NonNull BottomButton validateButton) {
    this.rootView = rootView;
    this.addDiscountDesign = addDiscountDesign;
    this.addDiscountText = addDiscountText;
    this.backButton = backButton;
    this.cartFlipper = cartFlipper;
    this.cartRecycler = cartRecycler;
    this.cartSeparator = cartSeparator;
    this.discountButton = discountButton;
    this.discountButtonLoader = discountButtonLoader;
    this.discountButtonText = discountButtonText;
    this.discountEditText = discountEditText;
    this.discountFlipper = discountFlipper;
    this.discountLayout = discountLayout;
    this.discountText = discountText;
    this.discountValue = discountValue;
    this.emptyCartAnimation = emptyCartAnimation;
    this.mainFlipper = mainFlipper;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.totalPrice = totalPrice;
    this.totalText = totalText;
    this.validateButton = validateButton;
  }

  /**
   * Returns ViewFlipper rather than View, a covariant override of ViewBinding.getRoot, so callers
   * can use flipper methods without a cast.
   */
  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a parent
   * and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentShoppingCartBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingCartBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Always inflates detached, passing parent only so the layout's root attributes become layout
    // parameters for it. An attaching inflate would return parent instead of the layout root, and
    // bind needs the layout root.
    final View root = inflater.inflate(R.layout.fragment_shopping_cart, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingCartBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so a null result breaks out with that view's id
    // still held in id. Lookups run in field order, so only the first missing view is reported.
    // Example: with add_discount_design present and add_discount_text absent, control leaves the
    // block holding R.id.add_discount_text and no later view is checked.
    missingId: {
      id = R.id.add_discount_design;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // instead of throwing when no view has the id.
      TextInputLayout addDiscountDesign = ViewBindings.findChildViewById(rootView, id);
      if (addDiscountDesign == null) {
        break missingId;
      }

      id = R.id.add_discount_text;
      TextView addDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (addDiscountText == null) {
        break missingId;
      }

      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cart_flipper;
      ViewFlipper cartFlipper = ViewBindings.findChildViewById(rootView, id);
      if (cartFlipper == null) {
        break missingId;
      }

      id = R.id.cart_recycler;
      RecyclerView cartRecycler = ViewBindings.findChildViewById(rootView, id);
      if (cartRecycler == null) {
        break missingId;
      }

      id = R.id.cart_separator;
      View cartSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cartSeparator == null) {
        break missingId;
      }

      id = R.id.discount_button;
      RelativeLayout discountButton = ViewBindings.findChildViewById(rootView, id);
      if (discountButton == null) {
        break missingId;
      }

      id = R.id.discount_button_loader;
      ProgressBar discountButtonLoader = ViewBindings.findChildViewById(rootView, id);
      if (discountButtonLoader == null) {
        break missingId;
      }

      id = R.id.discount_button_text;
      TextView discountButtonText = ViewBindings.findChildViewById(rootView, id);
      if (discountButtonText == null) {
        break missingId;
      }

      id = R.id.discount_edit_text;
      TextInputEditText discountEditText = ViewBindings.findChildViewById(rootView, id);
      if (discountEditText == null) {
        break missingId;
      }

      id = R.id.discount_flipper;
      ViewFlipper discountFlipper = ViewBindings.findChildViewById(rootView, id);
      if (discountFlipper == null) {
        break missingId;
      }

      id = R.id.discount_layout;
      ConstraintLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.discount_value;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = R.id.empty_cart_animation;
      LottieAnimationView emptyCartAnimation = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartAnimation == null) {
        break missingId;
      }

      // The flipper is the root itself, which a child lookup would not find, so it is taken by
      // cast. This step never takes the missing-id path, and a root of another class fails here
      // with ClassCastException.
      ViewFlipper mainFlipper = (ViewFlipper) rootView;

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

      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.validate_button;
      // The lookup is generic, so assigning its result to the app's BottomButton type checks the
      // class; a different view under this id raises ClassCastException rather than the
      // missing-view error.
      BottomButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no argument is null.
      return new FragmentShoppingCartBinding((ViewFlipper) rootView, addDiscountDesign,
          addDiscountText, backButton, cartFlipper, cartRecycler, cartSeparator, discountButton,
          discountButtonLoader, discountButtonText, discountEditText, discountFlipper,
          discountLayout, discountText, discountValue, emptyCartAnimation, mainFlipper, toolbar,
          toolbarTitle, totalPrice, totalText, validateButton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // so the exception names the required view that the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
