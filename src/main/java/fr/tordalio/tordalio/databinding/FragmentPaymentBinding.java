/*
 * Binds the payment layout, R.layout.fragment_payment, to twenty-four typed child views plus the
 * root. inflate creates the hierarchy and passes its root to bind. bind resolves each id in
 * alphabetical order, stops at the first one not found and throws with its resource name, and
 * otherwise passes every view to the private constructor. Since instances come only from bind,
 * every public field is non-null and fixed for the binding's lifetime, and all are descendants of
 * the one root returned by getRoot().
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import fr.tordalio.tordalio.customViews.TextForm;

public final class FragmentPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextForm cardNumber;

  @NonNull
  public final ImageView cardRafter;

  @NonNull
  public final ImageView cardsImage;

  @NonNull
  public final ConstraintLayout creditCartLayout;

  @NonNull
  public final TextForm cvv;

  @NonNull
  public final TextForm expirationDate;

  /**
   * Typed as plain View, so only base View methods such as visibility are available on it without
   * a cast, and the layout may use any view class under this id.
   */
  @NonNull
  public final View firstSeparator;

  @NonNull
  public final ConstraintLayout hipayLayout;

  @NonNull
  public final ImageView hiplayLogo;

  @NonNull
  public final TextForm holderName;

  @NonNull
  public final ViewFlipper paymentFlipper;

  @NonNull
  public final ConstraintLayout paymentPriceLayout;

  @NonNull
  public final ImageView paypalImage;

  @NonNull
  public final ConstraintLayout paypalLayout;

  @NonNull
  public final ImageView paypalRafter;

  @NonNull
  public final View secondSeparator;

  @NonNull
  public final ImageView sofortImage;

  @NonNull
  public final ConstraintLayout sofortLayout;

  @NonNull
  public final ImageView sofortRafter;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final BottomButton validateButton;

  /**
   * Many parameters share a type: eight ImageView, four TextForm, and six ConstraintLayout
   * counting the root. Swapping two of them in the call from bind still compiles but wires a field
   * to the wrong view, so keep this list and that call in the same alphabetical order.
   */
  private FragmentPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextForm cardNumber, @NonNull ImageView cardRafter, @NonNull ImageView cardsImage,
      @NonNull ConstraintLayout creditCartLayout, @NonNull TextForm cvv,
      @NonNull TextForm expirationDate, @NonNull View firstSeparator,
      @NonNull ConstraintLayout hipayLayout, @NonNull ImageView hiplayLogo,
      @NonNull TextForm holderName, @NonNull ViewFlipper paymentFlipper,
      @NonNull ConstraintLayout paymentPriceLayout, @NonNull ImageView paypalImage,
      @NonNull ConstraintLayout paypalLayout, @NonNull ImageView paypalRafter,
      @NonNull View secondSeparator, @NonNull ImageView sofortImage,
      @NonNull ConstraintLayout sofortLayout, @NonNull ImageView sofortRafter,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView totalPrice,
      @NonNull BottomButton validateButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cardNumber = cardNumber;
    this.cardRafter = cardRafter;
    this.cardsImage = cardsImage;
    this.creditCartLayout = creditCartLayout;
    this.cvv = cvv;
    this.expirationDate = expirationDate;
    this.firstSeparator = firstSeparator;
    this.hipayLayout = hipayLayout;
    this.hiplayLogo = hiplayLogo;
    this.holderName = holderName;
    this.paymentFlipper = paymentFlipper;
    this.paymentPriceLayout = paymentPriceLayout;
    this.paypalImage = paypalImage;
    this.paypalLayout = paypalLayout;
    this.paypalRafter = paypalRafter;
    this.secondSeparator = secondSeparator;
    this.sofortImage = sofortImage;
    this.sofortLayout = sofortLayout;
    this.sofortRafter = sofortRafter;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.totalPrice = totalPrice;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the hierarchy with no parent, so the root element's layout_* attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns the inflated
    // root itself rather than the parent, which is what bind needs. parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    // A true attachToParent requires a non-null parent, since the root is added with
    // parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Every lookup either succeeds or breaks out with id set to the id just tried. The code after
    // the block is reached only through such a break, because the block otherwise ends in a
    // return.
    missingId: {
      // Lookups follow the alphabetical order of the id names, so if cvv and validate_button are
      // both absent, only cvv is reported.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // cardNumber is declared as TextForm, so the view under card_number must be a TextForm or a
      // subclass. Any other class throws ClassCastException here, not the missing-view error.
      id = R.id.card_number;
      TextForm cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_rafter;
      ImageView cardRafter = ViewBindings.findChildViewById(rootView, id);
      if (cardRafter == null) {
        break missingId;
      }

      id = R.id.cards_image;
      ImageView cardsImage = ViewBindings.findChildViewById(rootView, id);
      if (cardsImage == null) {
        break missingId;
      }

      id = R.id.credit_cart_layout;
      ConstraintLayout creditCartLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditCartLayout == null) {
        break missingId;
      }

      id = R.id.cvv;
      TextForm cvv = ViewBindings.findChildViewById(rootView, id);
      if (cvv == null) {
        break missingId;
      }

      id = R.id.expiration_date;
      TextForm expirationDate = ViewBindings.findChildViewById(rootView, id);
      if (expirationDate == null) {
        break missingId;
      }

      id = R.id.first_separator;
      View firstSeparator = ViewBindings.findChildViewById(rootView, id);
      if (firstSeparator == null) {
        break missingId;
      }

      id = R.id.hipay_layout;
      ConstraintLayout hipayLayout = ViewBindings.findChildViewById(rootView, id);
      if (hipayLayout == null) {
        break missingId;
      }

      id = R.id.hiplay_logo;
      ImageView hiplayLogo = ViewBindings.findChildViewById(rootView, id);
      if (hiplayLogo == null) {
        break missingId;
      }

      id = R.id.holder_name;
      TextForm holderName = ViewBindings.findChildViewById(rootView, id);
      if (holderName == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants, not the root itself, so payment_flipper
      // must sit inside the layout. An id placed on the root element would count as missing.
      id = R.id.payment_flipper;
      ViewFlipper paymentFlipper = ViewBindings.findChildViewById(rootView, id);
      if (paymentFlipper == null) {
        break missingId;
      }

      id = R.id.payment_price_layout;
      ConstraintLayout paymentPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentPriceLayout == null) {
        break missingId;
      }

      id = R.id.paypal_image;
      ImageView paypalImage = ViewBindings.findChildViewById(rootView, id);
      if (paypalImage == null) {
        break missingId;
      }

      id = R.id.paypal_layout;
      ConstraintLayout paypalLayout = ViewBindings.findChildViewById(rootView, id);
      if (paypalLayout == null) {
        break missingId;
      }

      id = R.id.paypal_rafter;
      ImageView paypalRafter = ViewBindings.findChildViewById(rootView, id);
      if (paypalRafter == null) {
        break missingId;
      }

      id = R.id.second_separator;
      View secondSeparator = ViewBindings.findChildViewById(rootView, id);
      if (secondSeparator == null) {
        break missingId;
      }

      id = R.id.sofort_image;
      ImageView sofortImage = ViewBindings.findChildViewById(rootView, id);
      if (sofortImage == null) {
        break missingId;
      }

      id = R.id.sofort_layout;
      ConstraintLayout sofortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sofortLayout == null) {
        break missingId;
      }

      id = R.id.sofort_rafter;
      ImageView sofortRafter = ViewBindings.findChildViewById(rootView, id);
      if (sofortRafter == null) {
        break missingId;
      }

      // The toolbar must be the androidx.appcompat Toolbar or a subclass of it. The platform
      // android.widget.Toolbar is a different class and would fail the cast.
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

      // The root is only cast, never looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, after all twenty-four children were found.
      return new FragmentPaymentBinding((ConstraintLayout) rootView, backButton, cardNumber,
          cardRafter, cardsImage, creditCartLayout, cvv, expirationDate, firstSeparator, hipayLayout,
          hiplayLogo, holderName, paymentFlipper, paymentPriceLayout, paypalImage, paypalLayout,
          paypalRafter, secondSeparator, sofortImage, sofortLayout, sofortRafter, toolbar,
          toolbarTitle, totalPrice, validateButton);
    }
    // getResourceName yields the full package:type/entry name, so a missing toolbar gives a
    // message ending in "id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
