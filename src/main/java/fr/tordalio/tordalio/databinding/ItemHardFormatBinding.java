/*
 * Wraps the item_hard_format layout, a ConstraintLayout with two text views, and exposes both as
 * public final fields. inflate creates the view detached and hands it to bind. bind resolves
 * item_format and then item_size, and either returns the binding or throws naming the first ID it
 * could not find.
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

public final class ItemHardFormatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemFormat;

  @NonNull
  public final TextView itemSize;

  private ItemHardFormatBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemFormat,
      @NonNull TextView itemSize) {
    this.rootView = rootView;
    this.itemFormat = itemFormat;
    this.itemSize = itemSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHardFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHardFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the call returns the layout root; passing true would
    // return parent instead. A non-null parent still supplies layout params here even though the
    // view is not attached.
    View root = inflater.inflate(R.layout.item_hard_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHardFormatBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.item_format;
      TextView itemFormat = ViewBindings.findChildViewById(rootView, id);
      if (itemFormat == null) {
        break missingId;
      }

      // Reached only when item_format was found, so if both IDs are missing the error names
      // item_format.
      id = R.id.item_size;
      TextView itemSize = ViewBindings.findChildViewById(rootView, id);
      if (itemSize == null) {
        break missingId;
      }

      // The constructor runs only after both lookups succeeded, which is what keeps the @NonNull
      // fields true.
      return new ItemHardFormatBinding((ConstraintLayout) rootView, itemFormat, itemSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
