/*
 * Binds the item_favorites layout to a LoadingImage, a delete ImageView, a Guideline and a title
 * TextView under a ConstraintLayout root. inflate creates the view tree and passes it to bind,
 * which looks the four children up by id in order. bind throws on the first missing one, so an
 * instance exists only with every view present.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.LoadingImage;

/**
 * Immutable holder: each field is assigned once in the private constructor and refers to a view
 * inside the tree returned by getRoot.
 */
public final class ItemFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingImage asset;

  @NonNull
  public final ImageView deleteButton;

  /**
   * Required by bind even though it only positions other views. Its id name is shared with
   * item_draft but resolved separately under each root.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView title;

  /**
   * Private: only bind calls it, after its four null checks.
   */
  private ItemFavoritesBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingImage asset,
      @NonNull ImageView deleteButton, @NonNull Guideline guideline, @NonNull TextView title) {
    this.rootView = rootView;
    this.asset = asset;
    this.deleteButton = deleteButton;
    this.guideline = guideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. attaching is done by the
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoritesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, reported in the exception below.
    int id;
    // Lookup order is asset, delete_button, guideline, title. A missing title is reported only if
    // the other three were found.
    missingId: {
      id = R.id.asset;
      LoadingImage asset = ViewBindings.findChildViewById(rootView, id);
      if (asset == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast unchecked, so the root element of item_favorites must be a
      // ConstraintLayout or this throws ClassCastException.
      return new ItemFavoritesBinding((ConstraintLayout) rootView, asset, deleteButton, guideline,
          title);
    }
    // Names the first id that failed, e.g. "fr.tordalio.tordalio:id/asset".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
