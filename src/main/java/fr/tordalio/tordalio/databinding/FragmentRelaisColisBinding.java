/*
 * Ties the views of the relais colis layout to eight typed fields under a ConstraintLayout root.
 * The layout can be inflated here, or an existing tree can be wrapped through bind. bind searches
 * for each id in a fixed order and builds the object only when all of them are found; otherwise it
 * throws, naming the first id missing. The binding holds the container view of the embedded
 * autocomplete fragment, not the fragment itself.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class FragmentRelaisColisBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only way callers reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the container view is held here; the fragment placed inside it must be obtained through a
   * fragment manager, because this class never touches fragments.
   */
  @NonNull
  public final FragmentContainerView autocompleteFragment;

  /**
   * Typed as ImageView for this layout, whereas other layouts use a TextView under the same
   * back_button name, so each binding class follows its own layout.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ViewFlipper relaisFlipper;

  @NonNull
  public final RecyclerView relaisRecycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentRelaisColisBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView autocompleteFragment, @NonNull ImageView backButton,
      @NonNull TextView emptyText, @NonNull ProgressBar loader, @NonNull ViewFlipper relaisFlipper,
      @NonNull RecyclerView relaisRecycler, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.autocompleteFragment = autocompleteFragment;
    this.backButton = backButton;
    this.emptyText = emptyText;
    this.loader = loader;
    this.relaisFlipper = relaisFlipper;
    this.relaisRecycler = relaisRecycler;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelaisColisBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root is laid out without any container layout
    // parameters until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelaisColisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView separately means the parent supplies layout
    // parameters and is attached at most once; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_relais_colis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelaisColisBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A break here skips the return and reaches the throw below with id still set to the view that
    // was not found; the object is built only after all eight lookups succeed.
    missingId: {
      id = R.id.autocomplete_fragment;
      FragmentContainerView autocompleteFragment = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteFragment == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.relais_flipper;
      ViewFlipper relaisFlipper = ViewBindings.findChildViewById(rootView, id);
      if (relaisFlipper == null) {
        break missingId;
      }

      id = R.id.relais_recycler;
      RecyclerView relaisRecycler = ViewBindings.findChildViewById(rootView, id);
      if (relaisRecycler == null) {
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

      // Casts the root to ConstraintLayout, so a layout whose top view has another type fails with
      // a ClassCastException here.
      return new FragmentRelaisColisBinding((ConstraintLayout) rootView, autocompleteFragment,
          backButton, emptyText, loader, relaisFlipper, relaisRecycler, toolbar, toolbarTitle);
    }
    // The readable resource name of the missing id goes into the exception message, which helps
    // when the layout and this class disagree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
