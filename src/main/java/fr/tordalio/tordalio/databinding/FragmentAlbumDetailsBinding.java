/*
 * Gives typed, final access to the views of the album details layout. inflate builds
 * R.layout.fragment_album_details and hands its root to bind, and a caller with an already
 * inflated root can call bind directly. bind resolves nine required child views by id in a fixed
 * order and throws, naming the first one it cannot find. If all are found, it passes them to the
 * private constructor, and getRoot returns the layout root.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.TordalioButton;

public final class FragmentAlbumDetailsBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind stores the same view in albumDetailsRoot as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind fills it by casting the root view, so it is always the same object
   * as rootView.
   */
  @NonNull
  public final ConstraintLayout albumDetailsRoot;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView colorsRecycler;

  @NonNull
  public final ImageView expandFormats;

  @NonNull
  public final RelativeLayout formatButton;

  @NonNull
  public final TextView formatText;

  @NonNull
  public final RecyclerView imagesRecycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TordalioButton validateButton;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup has
   * succeeded.
   */
  private FragmentAlbumDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout albumDetailsRoot, @NonNull ImageView backButton,
      @NonNull RecyclerView colorsRecycler, @NonNull ImageView expandFormats,
      @NonNull RelativeLayout formatButton, @NonNull TextView formatText,
      @NonNull RecyclerView imagesRecycler, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TordalioButton validateButton) {
    this.rootView = rootView;
    this.albumDetailsRoot = albumDetailsRoot;
    this.backButton = backButton;
    this.colorsRecycler = colorsRecycler;
    this.expandFormats = expandFormats;
    this.formatButton = formatButton;
    this.formatText = formatText;
    this.imagesRecycler = imagesRecycler;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.validateButton = validateButton;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from one and is left unattached;
   * the caller adds it to a hierarchy.
   */
  @NonNull
  public static FragmentAlbumDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when non-null, supplies LayoutParams for the root; it must be non-null whenever
   * attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static FragmentAlbumDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches afterwards, so the inflater returns the
    // layout root itself rather than parent, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_album_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-view check.
      ConstraintLayout albumDetailsRoot = (ConstraintLayout) rootView;

      // findChildViewById returns a generic type; if a view with this id exists but is not an
      // ImageView, this assignment throws ClassCastException instead of breaking out.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Order decides the message: if back_button and colors_recycler are both absent, only
      // back_button is reported.
      id = R.id.colors_recycler;
      RecyclerView colorsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (colorsRecycler == null) {
        break missingId;
      }

      id = R.id.expand_formats;
      ImageView expandFormats = ViewBindings.findChildViewById(rootView, id);
      if (expandFormats == null) {
        break missingId;
      }

      id = R.id.format_button;
      RelativeLayout formatButton = ViewBindings.findChildViewById(rootView, id);
      if (formatButton == null) {
        break missingId;
      }

      id = R.id.format_text;
      TextView formatText = ViewBindings.findChildViewById(rootView, id);
      if (formatText == null) {
        break missingId;
      }

      id = R.id.images_recycler;
      RecyclerView imagesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imagesRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.validate_button;
      TordalioButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as albumDetailsRoot.
      return new FragmentAlbumDetailsBinding((ConstraintLayout) rootView, albumDetailsRoot,
          backButton, colorsRecycler, expandFormats, formatButton, formatText, imagesRecycler,
          toolbar, toolbarTitle, validateButton);
    }
    // id still holds the failing id; getResourceName turns it into a package:type/name string, so
    // a missing colors_recycler gives a message ending in id/colors_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
