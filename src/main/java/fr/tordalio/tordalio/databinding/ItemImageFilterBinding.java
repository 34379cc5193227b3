/*
 * Wraps the item_image_filter layout, whose root is a RelativeLayout, exposing an image view and a
 * border view as fields. The inflate overloads create the view detached and defer to bind. bind
 * looks up border_view first and filterImageView second, and throws with the resource name of the
 * first one absent.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class ItemImageFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so callers get only the generic View API on it without a cast.
   */
  @NonNull
  public final View borderView;

  @NonNull
  public final ImageView filterImageView;

  private ItemImageFilterBinding(@NonNull RelativeLayout rootView, @NonNull View borderView,
      @NonNull ImageView filterImageView) {
    this.rootView = rootView;
    this.borderView = borderView;
    this.filterImageView = filterImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the layout root. Attaching manually below
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_image_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageFilterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.border_view;
      View borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      id = R.id.filterImageView;
      ImageView filterImageView = ViewBindings.findChildViewById(rootView, id);
      if (filterImageView == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if bind is given a view with a different
      // root type, even when both children exist.
      return new ItemImageFilterBinding((RelativeLayout) rootView, borderView, filterImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
