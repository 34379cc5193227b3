/*
 * Gives typed access to the five children of a card variant item, whose root is a FrameLayout
 * rather than a ConstraintLayout as in the other item bindings. inflate builds
 * R.layout.item_card_variant and passes the root to bind. bind looks up the children in a fixed
 * order and throws on the first one absent; otherwise it returns a binding that holds them with
 * the root.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.LoadingImage;

public final class ItemCardVariantBinding implements ViewBinding {
  /**
   * getRoot returns this typed as FrameLayout, so callers get the root without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only the RecyclerView itself is bound; its adapter and items are not set here.
   */
  @NonNull
  public final RecyclerView colorsRecycler;

  @NonNull
  public final ImageView foilImage;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView name;

  @NonNull
  public final LoadingImage variantImage;

  private ItemCardVariantBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView colorsRecycler, @NonNull ImageView foilImage,
      @NonNull Guideline guideline, @NonNull TextView name, @NonNull LoadingImage variantImage) {
    this.rootView = rootView;
    this.colorsRecycler = colorsRecycler;
    this.foilImage = foilImage;
    this.guideline = guideline;
    this.name = name;
    this.variantImage = variantImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the FrameLayout root without receiving it.
    // attachToParent true adds the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_card_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardVariantBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With guideline and name both absent, the break happens at guideline and the message names
    // id/guideline.
    missingId: {
      id = R.id.colors_recycler;
      RecyclerView colorsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (colorsRecycler == null) {
        break missingId;
      }

      id = R.id.foil_image;
      ImageView foilImage = ViewBindings.findChildViewById(rootView, id);
      if (foilImage == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.variant_image;
      LoadingImage variantImage = ViewBindings.findChildViewById(rootView, id);
      if (variantImage == null) {
        break missingId;
      }

      // The root must be a FrameLayout here; another type fails this cast after all five lookups
      // pass.
      return new ItemCardVariantBinding((FrameLayout) rootView, colorsRecycler, foilImage, guideline,
          name, variantImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
