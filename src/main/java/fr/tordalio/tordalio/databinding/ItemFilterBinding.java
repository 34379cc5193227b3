/*
 * Wraps the item_filter layout, a ConstraintLayout holding a label, a status text and a
 * RecyclerView, so callers reach those children through fields instead of searching for them. Both
 * inflate overloads build the view and pass its root to bind. bind resolves every child once and
 * either returns a complete binding or throws; it never returns a partial one.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class ItemFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView filterLabel;

  @NonNull
  public final RecyclerView filterRecycler;

  @NonNull
  public final TextView filterStatus;

  private ItemFilterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView filterLabel,
      @NonNull RecyclerView filterRecycler, @NonNull TextView filterStatus) {
    this.rootView = rootView;
    this.filterLabel = filterLabel;
    this.filterRecycler = filterRecycler;
    this.filterStatus = filterStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the root's
    // layout_ attributes are not applied until the view is added somewhere else.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, which is the view bind needs. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.filterLabel;
      TextView filterLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      id = R.id.filterRecycler;
      RecyclerView filterRecycler = ViewBindings.findChildViewById(rootView, id);
      if (filterRecycler == null) {
        break missingId;
      }

      id = R.id.filterStatus;
      TextView filterStatus = ViewBindings.findChildViewById(rootView, id);
      if (filterStatus == null) {
        break missingId;
      }

      // The cast requires the bound view's root to be a ConstraintLayout; any other type throws
      // ClassCastException here, after all three children were found.
      return new ItemFilterBinding((ConstraintLayout) rootView, filterLabel, filterRecycler,
          filterStatus);
    }
    // id still holds the ID whose lookup failed. If both filterRecycler and filterStatus are
    // absent, the message names only filterRecycler, in the form package:id/filterRecycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
