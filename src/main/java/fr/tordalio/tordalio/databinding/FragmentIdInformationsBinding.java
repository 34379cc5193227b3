/*
 * Gives typed access to the pick-up contact form's back button, its first name, last name and
 * phone fields, and its bottom validate button. Callers inflate through the two inflate methods or
 * bind an existing view. bind looks each of the five children up by id and constructs the instance
 * only when none is missing. The binding only stores the three TextForm fields and the
 * BottomButton and adds no behavior to them.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.BottomButton;
import fr.tordalio.tordalio.customViews.TextForm;

/**
 * Typed references to fragment_id_informations, the contact details form of the pick-up point
 * delivery.
 */
public final class FragmentIdInformationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextForm firstName;

  @NonNull
  public final TextForm lastName;

  @NonNull
  public final TextForm phone;

  @NonNull
  public final BottomButton validateButton;

  private FragmentIdInformationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextForm firstName, @NonNull TextForm lastName,
      @NonNull TextForm phone, @NonNull BottomButton validateButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.firstName = firstName;
    this.lastName = lastName;
    this.phone = phone;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdInformationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdInformationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, borrowing parent's layout params. It joins parent below only
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_id_informations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdInformationsBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Lookups go in field-name order. The first null breaks out, leaving id on the view that
    // failed.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      id = R.id.validate_button;
      BottomButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // The three TextForm lookups share one type and are told apart only by id, so swapping
      // first_name and last_name in the layout would not be caught here.
      return new FragmentIdInformationsBinding((ConstraintLayout) rootView, backButton, firstName,
          lastName, phone, validateButton);
    }
    // For example, a layout without phone passes the back button and both name checks, then id is
    // R.id.phone and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
