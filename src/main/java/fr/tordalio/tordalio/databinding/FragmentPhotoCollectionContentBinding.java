/*
 * Ties the views of the photo collection content layout to typed fields, either by inflating that
 * layout or by wrapping a view tree that already exists. Both inflate overloads end in bind. bind
 * looks up seven child views by id and builds the object only when every one is found; otherwise
 * it throws, naming the first id it could not find. The built object keeps fixed references and
 * never searches again, so callers read the public fields directly and use getRoot as the view to
 * attach or return.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class FragmentPhotoCollectionContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView arrowBackButton;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ViewFlipper photoFlipper;

  @NonNull
  public final RecyclerView photoRecycler;

  @NonNull
  public final TextView selectAllButton;

  private FragmentPhotoCollectionContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView arrowBackButton, @NonNull ConstraintLayout controlsLayout,
      @NonNull TextView emptyText, @NonNull ProgressBar loader, @NonNull ViewFlipper photoFlipper,
      @NonNull RecyclerView photoRecycler, @NonNull TextView selectAllButton) {
    this.rootView = rootView;
    this.arrowBackButton = arrowBackButton;
    this.controlsLayout = controlsLayout;
    this.emptyText = emptyText;
    this.loader = loader;
    this.photoFlipper = photoFlipper;
    this.photoRecycler = photoRecycler;
    this.selectAllButton = selectAllButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoCollectionContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoCollectionContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only so that its layout parameters apply to the root, and
    // false keeps it from attaching; attaching is done by addView below, which fails if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_photo_collection_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoCollectionContentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Each break leaves this block with id still holding the view that was not found, so the lines
    // after it report exactly that id; the constructor is reached only when all seven lookups
    // return a view.
    missingId: {
      id = R.id.arrow_back_button;
      TextView arrowBackButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowBackButton == null) {
        break missingId;
      }

      id = R.id.controls_layout;
      ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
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

      id = R.id.photo_flipper;
      ViewFlipper photoFlipper = ViewBindings.findChildViewById(rootView, id);
      if (photoFlipper == null) {
        break missingId;
      }

      id = R.id.photo_recycler;
      RecyclerView photoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (photoRecycler == null) {
        break missingId;
      }

      id = R.id.select_all_button;
      TextView selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; a root of any other type fails here with a
      // ClassCastException instead of the missing-view error.
      return new FragmentPhotoCollectionContentBinding((ConstraintLayout) rootView,
          arrowBackButton, controlsLayout, emptyText, loader, photoFlipper, photoRecycler,
          selectAllButton);
    }
    // getResourceName turns the numeric id into its readable package, type and entry name, so the
    // message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
