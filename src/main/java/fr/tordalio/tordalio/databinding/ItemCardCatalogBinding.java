/*
 * Gives typed access to the five children of a catalog card item: an image, the favButton check
 * box, a guideline and two text views. The inflate methods build R.layout.item_card_catalog and
 * pass its root to bind. bind looks each child up in order and throws on the first one absent;
 * otherwise it builds the binding around the ConstraintLayout root.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.LoadingImage;

public final class ItemCardCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingImage asset;

  @NonNull
  public final CheckBox favButton;

  /**
   * Held like the other views, although a Guideline is only a layout anchor that draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView moreColors;

  @NonNull
  public final TextView title;

  private ItemCardCatalogBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingImage asset,
      @NonNull CheckBox favButton, @NonNull Guideline guideline, @NonNull TextView moreColors,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.asset = asset;
    this.favButton = favButton;
    this.guideline = guideline;
    this.moreColors = moreColors;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout parameters to the root without receiving it. Because addView is
    // called by hand just after, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_card_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardCatalogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order matters only for reporting: with fav_button and moreColors both absent, id still
    // holds fav_button at the break.
    missingId: {
      id = R.id.asset;
      LoadingImage asset = ViewBindings.findChildViewById(rootView, id);
      if (asset == null) {
        break missingId;
      }

      id = R.id.fav_button;
      CheckBox favButton = ViewBindings.findChildViewById(rootView, id);
      if (favButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.moreColors;
      TextView moreColors = ViewBindings.findChildViewById(rootView, id);
      if (moreColors == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the root cast is the last step that can
      // fail.
      return new ItemCardCatalogBinding((ConstraintLayout) rootView, asset, favButton, guideline,
          moreColors, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
