/*
 * Gives typed access to the address editor layout: a toolbar with back button and title, an
 * unprefixed and a billing-prefixed set of TextForm fields, a checkbox, a billing LinearLayout and
 * a BottomButton. Both inflate overloads end in bind, which looks up all 21 children by id in the
 * alphabetical order of their field names and hands them to the private constructor. That order
 * decides which id is reported when several are missing, because bind stops at the first failure.
 * Once built, every field refers to a view of its declared type.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.BottomButton;
import fr.tordalio.tordalio.customViews.TextForm;

public final class FragmentAddressEditorBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot; bind fills it by casting the view
   * it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextForm address;

  /**
   * Bound from the id address_2; the field name drops the underscore before the digit, as
   * billingAddress2 does for billing_address_2.
   */
  @NonNull
  public final TextForm address2;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextForm billingAddress;

  @NonNull
  public final TextForm billingAddress2;

  /**
   * Only a reference to the checkbox; nothing in this class links it to billingAddressLayout or
   * sets any listener.
   */
  @NonNull
  public final MaterialCheckBox billingAddressCheckbox;

  @NonNull
  public final LinearLayout billingAddressLayout;

  @NonNull
  public final TextForm billingCity;

  @NonNull
  public final TextForm billingCountry;

  @NonNull
  public final TextForm billingFirstName;

  @NonNull
  public final TextForm billingLastName;

  @NonNull
  public final TextForm billingZipCode;

  @NonNull
  public final TextForm city;

  @NonNull
  public final TextForm country;

  @NonNull
  public final TextForm firstName;

  @NonNull
  public final TextForm lastName;

  /**
   * The only form field without a billing-prefixed counterpart.
   */
  @NonNull
  public final TextForm phone;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final BottomButton validateButton;

  @NonNull
  public final TextForm zipCode;

  /**
   * Only bind calls this, after all 21 lookups succeeded. Most parameters share the type TextForm,
   * so a swapped pair in bind's call would still compile; the argument order there must match this
   * list exactly.
   */
  private FragmentAddressEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextForm address, @NonNull TextForm address2, @NonNull ImageView backButton,
      @NonNull TextForm billingAddress, @NonNull TextForm billingAddress2,
      @NonNull MaterialCheckBox billingAddressCheckbox, @NonNull LinearLayout billingAddressLayout,
      @NonNull TextForm billingCity, @NonNull TextForm billingCountry,
      @NonNull TextForm billingFirstName, @NonNull TextForm billingLastName,
      @NonNull TextForm billingZipCode, @NonNull TextForm city, @NonNull TextForm country,
      @NonNull TextForm firstName, @NonNull TextForm lastName, @NonNull TextForm phone,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull BottomButton validateButton, @NonNull TextForm zipCode) {
    this.rootView = rootView;
    this.address = address;
    this.address2 = address2;
    this.backButton = backButton;
    this.billingAddress = billingAddress;
    this.billingAddress2 = billingAddress2;
    this.billingAddressCheckbox = billingAddressCheckbox;
    this.billingAddressLayout = billingAddressLayout;
    this.billingCity = billingCity;
    this.billingCountry = billingCountry;
    this.billingFirstName = billingFirstName;
    this.billingLastName = billingLastName;
    this.billingZipCode = billingZipCode;
    this.city = city;
    this.country = country;
    this.firstName = firstName;
    this.lastName = lastName;
    this.phone = phone;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.validateButton = validateButton;
    this.zipCode = zipCode;
  }

  /**
   * Returns the root as a ConstraintLayout, not just a View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching; the caller places getRoot in a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentAddressEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false: parent only supplies layout parameters for the root, and
    // addView below attaches it. Calling this with attachToParent true and a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_address_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressEditorBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.address;
      // Assigning the generic result to TextForm makes a view of another type under this id throw
      // ClassCastException instead of being reported as missing.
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

      id = R.id.billing_address;
      TextForm billingAddress = ViewBindings.findChildViewById(rootView, id);
      if (billingAddress == null) {
        break missingId;
      }

      id = R.id.billing_address_2;
      TextForm billingAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (billingAddress2 == null) {
        break missingId;
      }

      id = R.id.billing_address_checkbox;
      MaterialCheckBox billingAddressCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressCheckbox == null) {
        break missingId;
      }

      id = R.id.billing_address_layout;
      LinearLayout billingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressLayout == null) {
        break missingId;
      }

      id = R.id.billing_city;
      TextForm billingCity = ViewBindings.findChildViewById(rootView, id);
      if (billingCity == null) {
        break missingId;
      }

      id = R.id.billing_country;
      TextForm billingCountry = ViewBindings.findChildViewById(rootView, id);
      if (billingCountry == null) {
        break missingId;
      }

      id = R.id.billing_first_name;
      TextForm billingFirstName = ViewBindings.findChildViewById(rootView, id);
      if (billingFirstName == null) {
        break missingId;
      }

      id = R.id.billing_last_name;
      TextForm billingLastName = ViewBindings.findChildViewById(rootView, id);
      if (billingLastName == null) {
        break missingId;
      }

      id = R.id.billing_zip_code;
      TextForm billingZipCode = ViewBindings.findChildViewById(rootView, id);
      if (billingZipCode == null) {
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

      id = R.id.phone;
      TextForm phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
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

      // The root is cast only here, so a root that is not a ConstraintLayout fails with
      // ClassCastException after all 21 children were found.
      return new FragmentAddressEditorBinding((ConstraintLayout) rootView, address, address2,
          backButton, billingAddress, billingAddress2, billingAddressCheckbox, billingAddressLayout,
          billingCity, billingCountry, billingFirstName, billingLastName, billingZipCode, city,
          country, firstName, lastName, phone, toolbar, toolbarTitle, validateButton, zipCode);
    }
    // Example message: "Missing required view with ID: fr.tordalio.tordalio:id/zip_code".
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type as a null dereference, but here it only ever carries the
    // missing-view message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
