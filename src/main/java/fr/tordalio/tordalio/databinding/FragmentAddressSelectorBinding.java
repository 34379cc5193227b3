/*
 * Gives typed access to the fragment_address_selector layout: a root ConstraintLayout holding a
 * RecyclerView, a toolbar, its title and a back button. Both inflate overloads feed bind, which
 * looks up the four children in field order and builds the instance only when all exist; otherwise
 * it throws a NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class FragmentAddressSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView addressesRecycler;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private; bind is its only caller and passes views it has already found.
   */
  private FragmentAddressSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView addressesRecycler, @NonNull ImageView backButton,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.addressesRecycler = addressesRecycler;
    this.backButton = backButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attach false so the returned binding wraps the inflated root; parent, when given, only
    // shapes its layout parameters, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_address_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressSelectorBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the throw below names the failing view and no later lookup
    // runs.
    int id;
    missingId: {
      id = R.id.addresses_recycler;
      RecyclerView addressesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (addressesRecycler == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      // The root is cast only after all four lookups, so a non-ConstraintLayout root throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentAddressSelectorBinding((ConstraintLayout) rootView, addressesRecycler,
          backButton, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With the recycler absent, the message ends in id/addresses_recycler, since that id is looked
    // up first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
