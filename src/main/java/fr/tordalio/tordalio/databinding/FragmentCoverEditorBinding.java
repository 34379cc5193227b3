/*
 * Binds the views of the R.layout.fragment_cover_editor layout to typed final fields so callers
 * can reach them without their own lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind can also be called directly on a tree that is already inflated. It looks
 * up 23 child views by id in a fixed order and passes them to the private constructor. The first
 * lookup that returns null stops the sequence and makes bind throw, so a binding object exists
 * only when every field is non-null and the root is a ConstraintLayout.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.otaliastudios.zoom.ZoomLayout;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.AutoResizeEditText;
import fr.tordalio.tordalio.customViews.PhotoButton;
import fr.tordalio.tordalio.customViews.pageViews.AlbumPageView;

/**
 * Instances are built only through bind, so every public field refers to a view found in the same
 * tree that getRoot returns. The fields are final and are never reassigned.
 */
public final class FragmentCoverEditorBinding implements ViewBinding {
  /**
   * Top of the bound tree. It is kept private and exposed through getRoot to meet the ViewBinding
   * contract, and it is typed ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoButton addPhotoButton;

  @NonNull
  public final RelativeLayout addText;

  @NonNull
  public final RadioButton backButton;

  @NonNull
  public final AlbumPageView backPageView;

  @NonNull
  public final TextView coverFabricText;

  @NonNull
  public final ViewFlipper coverFlipper;

  @NonNull
  public final ZoomLayout coverZoom;

  @NonNull
  public final TextView editSpineText;

  @NonNull
  public final RadioButton frontButton;

  @NonNull
  public final AlbumPageView frontPageView;

  @NonNull
  public final RecyclerView layoutRecycler;

  @NonNull
  public final ViewFlipper menuFlipper;

  @NonNull
  public final RecyclerView photoRecycler;

  @NonNull
  public final ViewFlipper recyclerFlipper;

  @NonNull
  public final TabLayout recyclerTab;

  @NonNull
  public final RadioButton spineButton;

  @NonNull
  public final AlbumPageView spinePageView;

  @NonNull
  public final AutoResizeEditText spineText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarBackButton;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RadioGroup topMenu;

  @NonNull
  public final TextView validateButton;

  /**
   * Private so that only bind can create a binding. Arguments are positional and many share a type
   * (five TextViews, three RadioButtons, three AlbumPageViews, three ViewFlippers), so swapping
   * two of them in the call still compiles but wires the wrong views.
   */
  private FragmentCoverEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoButton addPhotoButton, @NonNull RelativeLayout addText,
      @NonNull RadioButton backButton, @NonNull AlbumPageView backPageView,
      @NonNull TextView coverFabricText, @NonNull ViewFlipper coverFlipper,
      @NonNull ZoomLayout coverZoom, @NonNull TextView editSpineText,
      @NonNull RadioButton frontButton, @NonNull AlbumPageView frontPageView,
      @NonNull RecyclerView layoutRecycler, @NonNull ViewFlipper menuFlipper,
      @NonNull RecyclerView photoRecycler, @NonNull ViewFlipper recyclerFlipper,
      @NonNull TabLayout recyclerTab, @NonNull RadioButton spineButton,
      @NonNull AlbumPageView spinePageView, @NonNull AutoResizeEditText spineText,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarBackButton,
      @NonNull TextView toolbarTitle, @NonNull RadioGroup topMenu,
      @NonNull TextView validateButton) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.addText = addText;
    this.backButton = backButton;
    this.backPageView = backPageView;
    this.coverFabricText = coverFabricText;
    this.coverFlipper = coverFlipper;
    this.coverZoom = coverZoom;
    this.editSpineText = editSpineText;
    this.frontButton = frontButton;
    this.frontPageView = frontPageView;
    this.layoutRecycler = layoutRecycler;
    this.menuFlipper = menuFlipper;
    this.photoRecycler = photoRecycler;
    this.recyclerFlipper = recyclerFlipper;
    this.recyclerTab = recyclerTab;
    this.spineButton = spineButton;
    this.spinePageView = spinePageView;
    this.spineText = spineText;
    this.toolbar = toolbar;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarTitle = toolbarTitle;
    this.topMenu = topMenu;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoverEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoverEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater but attachment is left to the next step, so the parent
    // can still shape the root's layout params. When attachToParent is true the parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_cover_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the root's descendants but not the root itself. A view
   * whose id matches but whose class differs fails with ClassCastException at its assignment
   * instead of breaking out, and a root that is not a ViewGroup makes the very first lookup return
   * null.
   */
  @NonNull
  public static FragmentCoverEditorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is written before each lookup, so after a break it still holds the id that failed. For
    // example, if add_photo_button and add_text are found but back_button is absent, id equals
    // R.id.back_button when control reaches the throw.
    missingId: {
      id = R.id.add_photo_button;
      PhotoButton addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.add_text;
      RelativeLayout addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.back_button;
      RadioButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_page_view;
      AlbumPageView backPageView = ViewBindings.findChildViewById(rootView, id);
      if (backPageView == null) {
        break missingId;
      }

      id = R.id.cover_fabric_text;
      TextView coverFabricText = ViewBindings.findChildViewById(rootView, id);
      if (coverFabricText == null) {
        break missingId;
      }

      id = R.id.cover_flipper;
      ViewFlipper coverFlipper = ViewBindings.findChildViewById(rootView, id);
      if (coverFlipper == null) {
        break missingId;
      }

      id = R.id.cover_zoom;
      ZoomLayout coverZoom = ViewBindings.findChildViewById(rootView, id);
      if (coverZoom == null) {
        break missingId;
      }

      id = R.id.edit_spine_text;
      TextView editSpineText = ViewBindings.findChildViewById(rootView, id);
      if (editSpineText == null) {
        break missingId;
      }

      id = R.id.front_button;
      RadioButton frontButton = ViewBindings.findChildViewById(rootView, id);
      if (frontButton == null) {
        break missingId;
      }

      id = R.id.front_page_view;
      AlbumPageView frontPageView = ViewBindings.findChildViewById(rootView, id);
      if (frontPageView == null) {
        break missingId;
      }

      id = R.id.layout_recycler;
      RecyclerView layoutRecycler = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecycler == null) {
        break missingId;
      }

      id = R.id.menu_flipper;
      ViewFlipper menuFlipper = ViewBindings.findChildViewById(rootView, id);
      if (menuFlipper == null) {
        break missingId;
      }

      id = R.id.photo_recycler;
      RecyclerView photoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (photoRecycler == null) {
        break missingId;
      }

      id = R.id.recycler_flipper;
      ViewFlipper recyclerFlipper = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFlipper == null) {
        break missingId;
      }

      id = R.id.recycler_tab;
      TabLayout recyclerTab = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTab == null) {
        break missingId;
      }

      id = R.id.spine_button;
      RadioButton spineButton = ViewBindings.findChildViewById(rootView, id);
      if (spineButton == null) {
        break missingId;
      }

      id = R.id.spine_page_view;
      AlbumPageView spinePageView = ViewBindings.findChildViewById(rootView, id);
      if (spinePageView == null) {
        break missingId;
      }

      id = R.id.spine_text;
      AutoResizeEditText spineText = ViewBindings.findChildViewById(rootView, id);
      if (spineText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      TextView toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.top_menu;
      RadioGroup topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }

      id = R.id.validate_button;
      TextView validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned views. The cast throws ClassCastException if the
      // root has any class other than ConstraintLayout.
      return new FragmentCoverEditorBinding((ConstraintLayout) rootView, addPhotoButton, addText,
          backButton, backPageView, coverFabricText, coverFlipper, coverZoom, editSpineText,
          frontButton, frontPageView, layoutRecycler, menuFlipper, photoRecycler, recyclerFlipper,
          recyclerTab, spineButton, spinePageView, spineText, toolbar, toolbarBackButton,
          toolbarTitle, topMenu, validateButton);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/back_button,
    // so the message names the view rather than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller can ever hold a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
