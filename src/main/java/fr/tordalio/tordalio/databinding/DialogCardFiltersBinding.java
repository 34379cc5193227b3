/*
 * Wraps the card-filters dialog, exposing a close icon, a RecyclerView of filters, reset and
 * validate TordalioButtons and a title TextView. inflate builds the view tree and bind resolves
 * the five children in a fixed order: close, filters, reset, title, validate. It stops at the
 * first child it cannot find and throws a NullPointerException naming that id, otherwise it
 * returns a binding built on the ConstraintLayout root. The recycler is only referenced here, so
 * attaching an adapter and wiring the buttons is left to the code that uses this binding.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.TordalioButton;

public final class DialogCardFiltersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView filtersRecycler;

  @NonNull
  public final TordalioButton resetButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TordalioButton validateButton;

  private DialogCardFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull RecyclerView filtersRecycler,
      @NonNull TordalioButton resetButton, @NonNull TextView title,
      @NonNull TordalioButton validateButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.filtersRecycler = filtersRecycler;
    this.resetButton = resetButton;
    this.title = title;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCardFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCardFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent only on request, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_card_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCardFiltersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close_button;
      // findChildViewById searches below rootView, so each of these views can be nested at any
      // depth inside the dialog.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.filters_recycler;
      // The filters list is only found here; this binding does not set its adapter or layout
      // manager.
      RecyclerView filtersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (filtersRecycler == null) {
        break missingId;
      }

      id = R.id.reset_button;
      TordalioButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      // The title id is read from androidx.media.R rather than the app's R class. The lookup and
      // the error message both use whatever value that field holds.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.validate_button;
      TordalioButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only once all five lookups have succeeded.
      return new DialogCardFiltersBinding((ConstraintLayout) rootView, closeButton, filtersRecycler,
          resetButton, title, validateButton);
    }
    // The id variable still holds the value from the last lookup attempted, which is the one that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
