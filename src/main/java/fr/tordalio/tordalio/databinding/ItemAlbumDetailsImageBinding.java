/*
 * Wraps the item_album_details_image layout: a LoadingImage found by id and the ConstraintLayout
 * root, which is also exposed as itemAlbumDetailsImageLayout. bind performs the one lookup and
 * throws naming the id if it fails; the inflate methods build the layout and delegate to bind.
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
import fr.tordalio.tordalio.customViews.LoadingImage;

public final class ItemAlbumDetailsImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingImage itemAlbumDetailsImage;

  /**
   * Refers to the same object as rootView, giving public access to the root as a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout itemAlbumDetailsImageLayout;

  private ItemAlbumDetailsImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingImage itemAlbumDetailsImage,
      @NonNull ConstraintLayout itemAlbumDetailsImageLayout) {
    this.rootView = rootView;
    this.itemAlbumDetailsImage = itemAlbumDetailsImage;
    this.itemAlbumDetailsImageLayout = itemAlbumDetailsImageLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumDetailsImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumDetailsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the view is added to it directly
    // after inflation.
    View root = inflater.inflate(R.layout.item_album_details_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumDetailsImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_album_details_image;
      LoadingImage itemAlbumDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (itemAlbumDetailsImage == null) {
        break missingId;
      }

      // Taken straight from the root rather than searched for, so it can never be missing; a root
      // of another type fails this cast with ClassCastException.
      ConstraintLayout itemAlbumDetailsImageLayout = (ConstraintLayout) rootView;

      return new ItemAlbumDetailsImageBinding((ConstraintLayout) rootView, itemAlbumDetailsImage,
          itemAlbumDetailsImageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
