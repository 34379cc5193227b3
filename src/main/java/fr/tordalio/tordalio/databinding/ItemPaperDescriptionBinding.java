/*
 * Gives typed access to the item_paper_description layout: a ConstraintLayout root with two
 * TextViews, an ImageView and a nested ConstraintLayout. Both inflate paths inflate the layout,
 * optionally attach it, and pass the root to bind. bind resolves the four children in a fixed
 * order and either returns a fully populated holder or throws on the first missing id. Fields are
 * final, so one binding stays tied to the views it was built with.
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

public final class ItemPaperDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView paperDescription;

  @NonNull
  public final ImageView paperImage;

  /**
   * Looked up by id beneath the root, so it is a distinct view from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout paperLayout;

  @NonNull
  public final TextView paperTitle;

  private ItemPaperDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView paperDescription, @NonNull ImageView paperImage,
      @NonNull ConstraintLayout paperLayout, @NonNull TextView paperTitle) {
    this.rootView = rootView;
    this.paperDescription = paperDescription;
    this.paperImage = paperImage;
    this.paperLayout = paperLayout;
    this.paperTitle = paperTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaperDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaperDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching, if asked, is done separately and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_paper_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaperDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Order is paperDescription, paperImage, paperLayout, paperTitle. With paperImage and
    // paperTitle both missing, the break happens with id set to R.id.paperImage, so the message
    // names that view alone.
    missingId: {
      id = R.id.paperDescription;
      // findChildViewById searches beneath rootView, not rootView itself, so an id placed on the
      // root counts as missing.
      TextView paperDescription = ViewBindings.findChildViewById(rootView, id);
      if (paperDescription == null) {
        break missingId;
      }

      id = R.id.paperImage;
      ImageView paperImage = ViewBindings.findChildViewById(rootView, id);
      if (paperImage == null) {
        break missingId;
      }

      id = R.id.paperLayout;
      ConstraintLayout paperLayout = ViewBindings.findChildViewById(rootView, id);
      if (paperLayout == null) {
        break missingId;
      }

      id = R.id.paperTitle;
      TextView paperTitle = ViewBindings.findChildViewById(rootView, id);
      if (paperTitle == null) {
        break missingId;
      }

      return new ItemPaperDescriptionBinding((ConstraintLayout) rootView, paperDescription,
          paperImage, paperLayout, paperTitle);
    }
    // getResourceName yields a name of the form package:id/entry, which is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
