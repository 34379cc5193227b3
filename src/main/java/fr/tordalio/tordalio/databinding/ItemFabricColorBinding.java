/*
 * Binds the item_fabric_color layout to a FloatingActionButton, an ImageView, a TextView and the
 * ConstraintLayout root. inflate builds the tree and defers to bind, which finds the three
 * children by id in a fixed order. bind throws naming the first missing one, so a returned binding
 * never holds a null view.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.tordalio.tordalio.R;

/**
 * ViewBinding d'un item du RecyclerView des coloris de tissu
 */
public final class ItemFabricColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view in the layout must be a FloatingActionButton or a subclass. bind's generic lookup
   * casts to this type at assignment and throws ClassCastException otherwise.
   */
  @NonNull
  public final FloatingActionButton itemColorImage;

  @NonNull
  public final ImageView itemColorImageBackground;

  @NonNull
  public final TextView itemColorText;

  /**
   * Private: instances exist only through bind, after all three lookups succeed.
   */
  private ItemFabricColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton itemColorImage,
      @NonNull ImageView itemColorImageBackground, @NonNull TextView itemColorText) {
    this.rootView = rootView;
    this.itemColorImage = itemColorImage;
    this.itemColorImageBackground = itemColorImageBackground;
    this.itemColorText = itemColorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFabricColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFabricColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies layout params. The addView
    // below attaches when attachToParent is true, and needs a non-null parent for that.
    View root = inflater.inflate(R.layout.item_fabric_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFabricColorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, reported in the exception below.
    int id;
    // Order is item_color_image, item_color_image_background, item_color_text. If only
    // item_color_text is missing, two lookups pass and id ends as R.id.item_color_text, which is
    // then reported.
    missingId: {
      id = R.id.item_color_image;
      FloatingActionButton itemColorImage = ViewBindings.findChildViewById(rootView, id);
      if (itemColorImage == null) {
        break missingId;
      }

      id = R.id.item_color_image_background;
      ImageView itemColorImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemColorImageBackground == null) {
        break missingId;
      }

      id = R.id.item_color_text;
      TextView itemColorText = ViewBindings.findChildViewById(rootView, id);
      if (itemColorText == null) {
        break missingId;
      }

      // Unchecked cast: the root element of item_fabric_color must be a ConstraintLayout.
      return new ItemFabricColorBinding((ConstraintLayout) rootView, itemColorImage,
          itemColorImageBackground, itemColorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
