/*
 * Gives typed, final access to the billing address form: seven TextForm fields for name and
 * address parts, a toolbar with its title, a back image and a BottomButton to validate. inflate
 * builds R.layout.fragment_billing_address and hands the root to bind, and bind may also be called
 * on an already inflated root. bind looks up eleven child views by id in a fixed order and throws,
 * naming the first one it cannot find. Otherwise it passes them all to the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.BottomButton;
import fr.tordalio.tordalio.customViews.TextForm;

public final class FragmentBillingAddressBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot, cast from the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextForm address;

  /**
   * Bound to the view with id address_2; the field name drops the underscore before the digit.
   */
  @NonNull
  public final TextForm address2;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextForm city;

  @NonNull
  public final TextForm country;

  @NonNull
  public final TextForm firstName;

  @NonNull
  public final TextForm lastName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final BottomButton validateButton;

  @NonNull
  public final TextForm zipCode;

  /**
   * Private, so instances come only from bind after all eleven lookups succeed.
   */
  private FragmentBillingAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextForm address, @NonNull TextForm address2, @NonNull ImageView backButton,
      @NonNull TextForm city, @NonNull TextForm country, @NonNull TextForm firstName,
      @NonNull TextForm lastName, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull BottomButton validateButton, @NonNull TextForm zipCode) {
    this.rootView = rootView;
    this.address = address;
    this.address2 = address2;
    this.backButton = backButton;
    this.city = city;
    this.country = country;
    this.firstName = firstName;
    this.lastName = lastName;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.validateButton = validateButton;
    this.zipCode = zipCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no parent LayoutParams and the caller
    // must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root for bind; parent is only read
    // for LayoutParams here and must be non-null when attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_billing_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingAddressBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so if address and zip_code are both absent, only address is
      // reported.
      id = R.id.address;
      // findChildViewById is generic; a view with this id that is not a TextForm makes this
      // assignment throw ClassCastException rather than break out.
      TextForm address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_2;
      TextForm address2 = ViewBindings.findChildViewById(rootView, id);
      if (address2 == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.city;
      TextForm city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.country;
      TextForm country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.first_name;
      TextForm firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      TextForm lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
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

      id = R.id.validate_button;
      BottomButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      id = R.id.zip_code;
      TextForm zipCode = ViewBindings.findChildViewById(rootView, id);
      if (zipCode == null) {
        break missingId;
      }

      // The root is cast only after every lookup, so a root that is not a ConstraintLayout fails
      // with ClassCastException only once all views are found.
      return new FragmentBillingAddressBinding((ConstraintLayout) rootView, address, address2,
          backButton, city, country, firstName, lastName, toolbar, toolbarTitle, validateButton,
          zipCode);
    }
    // id still holds the first failing id; getResourceName yields package:type/name, so a missing
    // zip_code gives a message ending in id/zip_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
