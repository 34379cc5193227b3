/*
 * Wraps the item_album_details_color layout, whose ConstraintLayout root holds a single
 * ColorSelectionButton. inflate builds the layout and calls bind, which looks that button up by id
 * and throws if it is absent, otherwise storing it with the root.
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
import fr.tordalio.tordalio.customViews.ColorSelectionButton;

public final class ItemAlbumDetailsColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ColorSelectionButton itemAlbumDetailsColor;

  private ItemAlbumDetailsColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorSelectionButton itemAlbumDetailsColor) {
    this.rootView = rootView;
    this.itemAlbumDetailsColor = itemAlbumDetailsColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumDetailsColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root stays unattached and its layout_ attributes are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumDetailsColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album_details_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumDetailsColorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With one lookup, the block either returns or breaks with id set to item_album_details_color.
    missingId: {
      id = R.id.item_album_details_color;
      ColorSelectionButton itemAlbumDetailsColor = ViewBindings.findChildViewById(rootView, id);
      if (itemAlbumDetailsColor == null) {
        break missingId;
      }

      // The root is cast only now, so a root that is not a ConstraintLayout throws
      // ClassCastException after the button is found.
      return new ItemAlbumDetailsColorBinding((ConstraintLayout) rootView, itemAlbumDetailsColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
