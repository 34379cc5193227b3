/*
 * Wraps the item_my_addresses layout, a ConstraintLayout with a name text, a body text and a
 * separator view, each exposed as a public final field. The inflate overloads inflate the layout
 * detached and hand the root to bind. bind resolves my_addresses_name, my_addresses_separator and
 * my_addresses_text in that order, and stops at the first one missing.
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

public final class ItemMyAddressesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView myAddressesName;

  /**
   * A plain View rather than a TextView, so only generic View methods apply without a cast.
   */
  @NonNull
  public final View myAddressesSeparator;

  @NonNull
  public final TextView myAddressesText;

  private ItemMyAddressesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView myAddressesName, @NonNull View myAddressesSeparator,
      @NonNull TextView myAddressesText) {
    this.rootView = rootView;
    this.myAddressesName = myAddressesName;
    this.myAddressesSeparator = myAddressesSeparator;
    this.myAddressesText = myAddressesText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation makes this call return the item root; a true attachToParent then adds it
    // by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_addresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyAddressesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.my_addresses_name;
      TextView myAddressesName = ViewBindings.findChildViewById(rootView, id);
      if (myAddressesName == null) {
        break missingId;
      }

      id = R.id.my_addresses_separator;
      View myAddressesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (myAddressesSeparator == null) {
        break missingId;
      }

      id = R.id.my_addresses_text;
      TextView myAddressesText = ViewBindings.findChildViewById(rootView, id);
      if (myAddressesText == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, so every @NonNull field holds a
      // real view.
      return new ItemMyAddressesBinding((ConstraintLayout) rootView, myAddressesName,
          myAddressesSeparator, myAddressesText);
    }
    // With both the separator and the text missing, only my_addresses_separator is named, since
    // its lookup failed first, as package:id/my_addresses_separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
