/*
 * Gives typed access to the paper description dialog's close button and its list of paper details.
 * Each inflate overload passes its root to bind, which requires both children to be present under
 * it and then builds the instance. A missing child makes bind throw with that child's resource
 * name.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

/**
 * Typed references to dialog_paper_description, the paper description dialog.
 */
public final class DialogPaperDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView papersDetailsRecycler;

  private DialogPaperDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull RecyclerView papersDetailsRecycler) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.papersDetailsRecycler = papersDetailsRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaperDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaperDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this point. Adding the root to it is done below, only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_paper_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaperDescriptionBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // close_button is checked first, so if both views are missing the message names close_button,
    // never papers_details_recycler.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.papers_details_recycler;
      RecyclerView papersDetailsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (papersDetailsRecycler == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root of the wrong type surfaces only when both
      // children exist.
      return new DialogPaperDescriptionBinding((ConstraintLayout) rootView, closeButton,
          papersDetailsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
