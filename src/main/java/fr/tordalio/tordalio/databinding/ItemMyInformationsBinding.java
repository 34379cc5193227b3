/*
 * Wraps the item_my_informations layout, a ConstraintLayout with three text views for address,
 * name and zip-country, each exposed as a field. inflate creates the view detached and passes it
 * to bind. bind looks the children up as address, name, zip-country, which only decides which ID
 * is reported when several are missing, and throws rather than return a partial binding.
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

public final class ItemMyInformationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView informationAddress;

  @NonNull
  public final TextView informationName;

  @NonNull
  public final TextView informationZipCountry;

  private ItemMyInformationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView informationAddress, @NonNull TextView informationName,
      @NonNull TextView informationZipCountry) {
    this.rootView = rootView;
    this.informationAddress = informationAddress;
    this.informationName = informationName;
    this.informationZipCountry = informationZipCountry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyInformationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyInformationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value as the layout root. When attachToParent is true,
    // parent must not be null for the addView call.
    View root = inflater.inflate(R.layout.item_my_informations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyInformationsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.information_address;
      TextView informationAddress = ViewBindings.findChildViewById(rootView, id);
      if (informationAddress == null) {
        break missingId;
      }

      // Runs only after information_address was found; a failure here leaves id pointing at
      // information_name.
      id = R.id.information_name;
      TextView informationName = ViewBindings.findChildViewById(rootView, id);
      if (informationName == null) {
        break missingId;
      }

      id = R.id.information_zip_country;
      TextView informationZipCountry = ViewBindings.findChildViewById(rootView, id);
      if (informationZipCountry == null) {
        break missingId;
      }

      // Constructor arguments follow the field order. This is the only place the private
      // constructor is called.
      return new ItemMyInformationsBinding((ConstraintLayout) rootView, informationAddress,
          informationName, informationZipCountry);
    }
    // If information_name and information_zip_country are both missing, the message names
    // information_name, in the form package:id/information_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
