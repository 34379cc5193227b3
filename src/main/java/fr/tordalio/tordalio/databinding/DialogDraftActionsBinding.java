/*
 * Gives typed access to the eleven views of the draft actions dialog. These are the name field,
 * the date, format, model, pages and price text views, four TextViews named as open, duplicate,
 * sync and delete buttons, and divider4. Both inflate overloads funnel into bind, which looks each
 * view up by id and builds the instance through the private constructor. If any view is absent the
 * whole bind fails, so code holding an instance can use every field without null checks.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

/**
 * Typed references to dialog_draft_actions, the draft actions dialog.
 */
public final class DialogDraftActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView deleteButton;

  /**
   * Held as a plain View; bind only requires that it exists.
   */
  @NonNull
  public final View divider4;

  @NonNull
  public final TextView duplicateButton;

  @NonNull
  public final TextView format;

  @NonNull
  public final TextView model;

  /**
   * The only EditText in this binding; the other text fields are plain TextViews.
   */
  @NonNull
  public final EditText name;

  @NonNull
  public final TextView openButton;

  @NonNull
  public final TextView pages;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView syncButton;

  private DialogDraftActionsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView deleteButton, @NonNull View divider4, @NonNull TextView duplicateButton,
      @NonNull TextView format, @NonNull TextView model, @NonNull EditText name,
      @NonNull TextView openButton, @NonNull TextView pages, @NonNull TextView price,
      @NonNull TextView syncButton) {
    this.rootView = rootView;
    this.date = date;
    this.deleteButton = deleteButton;
    this.divider4 = divider4;
    this.duplicateButton = duplicateButton;
    this.format = format;
    this.model = model;
    this.name = name;
    this.openButton = openButton;
    this.pages = pages;
    this.price = price;
    this.syncButton = syncButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDraftActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDraftActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent without being attached. Attaching happens
    // below, only on request, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_draft_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDraftActionsBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Eleven lookups follow in the order of the constructor's parameters. The first one that
    // returns null breaks to the throw with id still set to that view's resource id, and views
    // after it are never searched.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.duplicate_button;
      TextView duplicateButton = ViewBindings.findChildViewById(rootView, id);
      if (duplicateButton == null) {
        break missingId;
      }

      id = R.id.format;
      TextView format = ViewBindings.findChildViewById(rootView, id);
      if (format == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.open_button;
      TextView openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.pages;
      TextView pages = ViewBindings.findChildViewById(rootView, id);
      if (pages == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.sync_button;
      TextView syncButton = ViewBindings.findChildViewById(rootView, id);
      if (syncButton == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout, and it runs only once all
      // eleven children are found.
      return new DialogDraftActionsBinding((ConstraintLayout) rootView, date, deleteButton,
          divider4, duplicateButton, format, model, name, openButton, pages, price, syncButton);
    }
    // For example, if only sync_button is missing, the ten earlier lookups succeed and the message
    // names the sync_button id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
