/*
 * Gives typed, final access to the views of the album editor layout, including its pager, tab
 * images, top menu and toolbar texts. inflate builds R.layout.fragment_album_editor and passes the
 * root to bind, which a caller may also call directly on an inflated root. bind resolves twelve
 * child views by id in a fixed order and takes the thirteenth, editorLayout, from the root itself.
 * It throws, naming the first id it cannot find, and builds an instance only when every lookup
 * succeeds.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import fr.tordalio.tordalio.R;

public final class FragmentAlbumEditorBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same view stored in editorLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final ImageView doublePageImage;

  /**
   * Holds the root view, not a child: bind casts the root rather than looking this id up.
   */
  @NonNull
  public final ConstraintLayout editorLayout;

  @NonNull
  public final ViewPager2 editorPager;

  @NonNull
  public final ImageView editorTab;

  @NonNull
  public final RelativeLayout editorTopMenu;

  @NonNull
  public final ImageView organizerTab;

  @NonNull
  public final RelativeLayout pageAnimLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tutoButton;

  @NonNull
  public final TextView validateButton;

  /**
   * Private, so every instance comes from bind with all thirteen views already resolved.
   */
  private FragmentAlbumEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backButton, @NonNull ImageView doublePageImage,
      @NonNull ConstraintLayout editorLayout, @NonNull ViewPager2 editorPager,
      @NonNull ImageView editorTab, @NonNull RelativeLayout editorTopMenu,
      @NonNull ImageView organizerTab, @NonNull RelativeLayout pageAnimLayout,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarSubtitle, @NonNull TextView toolbarTitle,
      @NonNull TextView tutoButton, @NonNull TextView validateButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.doublePageImage = doublePageImage;
    this.editorLayout = editorLayout;
    this.editorPager = editorPager;
    this.editorTab = editorTab;
    this.editorTopMenu = editorTopMenu;
    this.organizerTab = organizerTab;
    this.pageAnimLayout = pageAnimLayout;
    this.toolbar = toolbar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
    this.tutoButton = tutoButton;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and receives no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentAlbumEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand, so the returned view is the layout
    // root that bind needs, not parent.
    View root = inflater.inflate(R.layout.fragment_album_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumEditorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow field order; if back_button and later views are all absent, only
      // back_button is named in the exception.
      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.double_page_image;
      ImageView doublePageImage = ViewBindings.findChildViewById(rootView, id);
      if (doublePageImage == null) {
        break missingId;
      }

      // This cast sits after the first two lookups, so a missing back_button or double_page_image
      // is reported before a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout editorLayout = (ConstraintLayout) rootView;

      id = R.id.editor_pager;
      // Because findChildViewById is generic, a view with this id but of another class makes this
      // assignment throw ClassCastException rather than break out.
      ViewPager2 editorPager = ViewBindings.findChildViewById(rootView, id);
      if (editorPager == null) {
        break missingId;
      }

      id = R.id.editor_tab;
      ImageView editorTab = ViewBindings.findChildViewById(rootView, id);
      if (editorTab == null) {
        break missingId;
      }

      id = R.id.editor_top_menu;
      RelativeLayout editorTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (editorTopMenu == null) {
        break missingId;
      }

      id = R.id.organizer_tab;
      ImageView organizerTab = ViewBindings.findChildViewById(rootView, id);
      if (organizerTab == null) {
        break missingId;
      }

      id = R.id.page_anim_layout;
      RelativeLayout pageAnimLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageAnimLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tuto_button;
      TextView tutoButton = ViewBindings.findChildViewById(rootView, id);
      if (tutoButton == null) {
        break missingId;
      }

      id = R.id.validate_button;
      TextView validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // The same root fills both rootView and editorLayout, so the two fields always point to one
      // view.
      return new FragmentAlbumEditorBinding((ConstraintLayout) rootView, backButton, doublePageImage,
          editorLayout, editorPager, editorTab, editorTopMenu, organizerTab, pageAnimLayout,
          toolbar, toolbarSubtitle, toolbarTitle, tutoButton, validateButton);
    }
    // id holds the failing id; getResourceName gives a package:type/name string, so a missing
    // editor_pager yields a message ending in id/editor_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
