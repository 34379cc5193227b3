/*
 * Wraps the item_selected_photo layout, a ConstraintLayout root around one PhotoCell, in an
 * immutable holder. inflate builds the view tree, optionally attaches it, and passes it to bind.
 * bind refuses to build the holder without the PhotoCell, throwing instead, so the public field is
 * never null.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.PhotoCell;

public final class ItemSelectedPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a PhotoCell; a view of another class under this id throws ClassCastException during
   * bind.
   */
  @NonNull
  public final PhotoCell selectedPhotoImage;

  private ItemSelectedPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoCell selectedPhotoImage) {
    this.rootView = rootView;
    this.selectedPhotoImage = selectedPhotoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is the addView below, which needs a non-null parent
    // when requested.
    View root = inflater.inflate(R.layout.item_selected_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedPhotoBinding bind(@NonNull View rootView) {
    int id;
    // The break skips the return, sending control to the throw with id still holding
    // R.id.selectedPhotoImage.
    missingId: {
      id = R.id.selectedPhotoImage;
      PhotoCell selectedPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedPhotoImage == null) {
        break missingId;
      }

      return new ItemSelectedPhotoBinding((ConstraintLayout) rootView, selectedPhotoImage);
    }
    // The message carries the id's full name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
