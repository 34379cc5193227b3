/*
 * Gives typed access to the image and two text views of a catalog album item. Inflation builds
 * R.layout.item_album_catalog and passes the root to bind. bind checks the three children in order
 * and either throws, naming the first absent one, or returns a binding around the ConstraintLayout
 * root.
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
import fr.tordalio.tordalio.customViews.LoadingImage;

public final class ItemAlbumCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingImage itemAlbumImage;

  @NonNull
  public final TextView itemAlbumMoreColors;

  @NonNull
  public final TextView itemAlbumName;

  private ItemAlbumCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingImage itemAlbumImage, @NonNull TextView itemAlbumMoreColors,
      @NonNull TextView itemAlbumName) {
    this.rootView = rootView;
    this.itemAlbumImage = itemAlbumImage;
    this.itemAlbumMoreColors = itemAlbumMoreColors;
    this.itemAlbumName = itemAlbumName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, and the view
    // is returned unattached, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; when attachToParent is true it
    // must be non-null, since the root is added to it directly.
    View root = inflater.inflate(R.layout.item_album_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumCatalogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id of the view being checked, so a break leaves it on the first missing
    // one.
    missingId: {
      id = R.id.item_album_image;
      LoadingImage itemAlbumImage = ViewBindings.findChildViewById(rootView, id);
      if (itemAlbumImage == null) {
        break missingId;
      }

      id = R.id.item_album_more_colors;
      TextView itemAlbumMoreColors = ViewBindings.findChildViewById(rootView, id);
      if (itemAlbumMoreColors == null) {
        break missingId;
      }

      id = R.id.item_album_name;
      TextView itemAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (itemAlbumName == null) {
        break missingId;
      }

      return new ItemAlbumCatalogBinding((ConstraintLayout) rootView, itemAlbumImage,
          itemAlbumMoreColors, itemAlbumName);
    }
    // Example: if item_album_more_colors is absent, the image lookup passes, the break fires with
    // that id, and the message names id/item_album_more_colors.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
