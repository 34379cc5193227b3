/*
 * Binds the item_photo_collection layout to typed fields: two TextViews and an ImageView under a
 * ConstraintLayout root, with snake_case ids mapped to camelCase fields. Callers inflate the
 * layout or pass an existing root to bind. bind resolves the three children in order and builds an
 * immutable holder only if every one is present. Otherwise it throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class ItemPhotoCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemAssetFolderCount;

  @NonNull
  public final ImageView itemAssetFolderImage;

  @NonNull
  public final TextView itemAssetFolderName;

  /**
   * Private, so the only way to obtain an instance is through bind and its lookups.
   */
  private ItemPhotoCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemAssetFolderCount, @NonNull ImageView itemAssetFolderImage,
      @NonNull TextView itemAssetFolderName) {
    this.rootView = rootView;
    this.itemAssetFolderCount = itemAssetFolderCount;
    this.itemAssetFolderImage = itemAssetFolderImage;
    this.itemAssetFolderName = itemAssetFolderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured through addView below rather than by the inflater, so a true flag
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.item_photo_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoCollectionBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early skips the return and lands on the throw, with id identifying the
    // lookup that failed.
    missingId: {
      id = R.id.item_asset_folder_count;
      // Lookups go count, image, name; if image and name were both absent, only
      // item_asset_folder_image would be reported.
      TextView itemAssetFolderCount = ViewBindings.findChildViewById(rootView, id);
      if (itemAssetFolderCount == null) {
        break missingId;
      }

      id = R.id.item_asset_folder_image;
      ImageView itemAssetFolderImage = ViewBindings.findChildViewById(rootView, id);
      if (itemAssetFolderImage == null) {
        break missingId;
      }

      id = R.id.item_asset_folder_name;
      TextView itemAssetFolderName = ViewBindings.findChildViewById(rootView, id);
      if (itemAssetFolderName == null) {
        break missingId;
      }

      return new ItemPhotoCollectionBinding((ConstraintLayout) rootView, itemAssetFolderCount,
          itemAssetFolderImage, itemAssetFolderName);
    }
    // Builds the exception text from the id's full resource name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
