/*
 * Ties the eighteen views of the photo editor layout to typed fields under a LinearLayout root.
 * The layout can be inflated here, or an existing view tree can be wrapped through bind. bind runs
 * one lookup per field in a fixed order and stops at the first id with no matching view, throwing
 * an exception that names that id. An object is created only after every lookup succeeds, so every
 * public field it exposes holds a view. The fields are final and never looked up again, so they
 * keep pointing at the same views for as long as the object is kept.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.zoom.ZoomImageView;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.CustomScrollView;
import fr.tordalio.tordalio.customViews.MaskView;

public final class FragmentPhotoEditorBinding implements ViewBinding {
  /**
   * Returned by getRoot and never null, because the constructor is reached only through bind after
   * its cast succeeds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final CustomScrollView bottomMenuScrollView;

  @NonNull
  public final FrameLayout cropLayout;

  @NonNull
  public final ConstraintLayout croppingMenuLayout;

  @NonNull
  public final Button filtersButton;

  @NonNull
  public final RecyclerView filtersRecycler;

  /**
   * Typed as plain View, so whatever view class carries this id in the layout satisfies the
   * lookup, and callers get only the View methods.
   */
  @NonNull
  public final View gridView;

  @NonNull
  public final ProgressBar imageLoader;

  /**
   * The lookup is generic, so the declared type of the local variable in bind decides the check: a
   * view of another class under this id fails with a ClassCastException at that assignment instead
   * of returning null.
   */
  @NonNull
  public final ZoomImageView mainImageView;

  @NonNull
  public final MaskView maskView;

  @NonNull
  public final ImageButton mirrorButton;

  @NonNull
  public final ImageView nokImageView;

  @NonNull
  public final ImageButton rotateLeftButton;

  @NonNull
  public final ImageButton rotateRightButton;

  @NonNull
  public final Button settingsButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView validateButton;

  /**
   * Private, so every instance comes from bind, which passes a non-null view for each parameter.
   */
  private FragmentPhotoEditorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backButton, @NonNull CustomScrollView bottomMenuScrollView,
      @NonNull FrameLayout cropLayout, @NonNull ConstraintLayout croppingMenuLayout,
      @NonNull Button filtersButton, @NonNull RecyclerView filtersRecycler,
      @NonNull View gridView, @NonNull ProgressBar imageLoader,
      @NonNull ZoomImageView mainImageView, @NonNull MaskView maskView,
      @NonNull ImageButton mirrorButton, @NonNull ImageView nokImageView,
      @NonNull ImageButton rotateLeftButton, @NonNull ImageButton rotateRightButton,
      @NonNull Button settingsButton, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView validateButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomMenuScrollView = bottomMenuScrollView;
    this.cropLayout = cropLayout;
    this.croppingMenuLayout = croppingMenuLayout;
    this.filtersButton = filtersButton;
    this.filtersRecycler = filtersRecycler;
    this.gridView = gridView;
    this.imageLoader = imageLoader;
    this.mainImageView = mainImageView;
    this.maskView = maskView;
    this.mirrorButton = mirrorButton;
    this.nokImageView = nokImageView;
    this.rotateLeftButton = rotateLeftButton;
    this.rotateRightButton = rotateRightButton;
    this.settingsButton = settingsButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching, so the root gets no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that addView below is the only attaching step; with a null
    // parent the inflater applies no container layout parameters.
    View root = inflater.inflate(R.layout.fragment_photo_editor, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoEditorBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A break jumps past the return to the error lines with id left on the first view not found;
    // for example, if the main image view is missing, every earlier lookup has passed and the
    // message names that id.
    missingId: {
      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_menu_scroll_view;
      CustomScrollView bottomMenuScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuScrollView == null) {
        break missingId;
      }

      id = R.id.crop_layout;
      FrameLayout cropLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropLayout == null) {
        break missingId;
      }

      id = R.id.cropping_menu_layout;
      ConstraintLayout croppingMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (croppingMenuLayout == null) {
        break missingId;
      }

      id = R.id.filters_button;
      Button filtersButton = ViewBindings.findChildViewById(rootView, id);
      if (filtersButton == null) {
        break missingId;
      }

      id = R.id.filters_recycler;
      RecyclerView filtersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (filtersRecycler == null) {
        break missingId;
      }

      id = R.id.grid_view;
      View gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.image_loader;
      ProgressBar imageLoader = ViewBindings.findChildViewById(rootView, id);
      if (imageLoader == null) {
        break missingId;
      }

      id = R.id.main_image_view;
      ZoomImageView mainImageView = ViewBindings.findChildViewById(rootView, id);
      if (mainImageView == null) {
        break missingId;
      }

      id = R.id.mask_view;
      MaskView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.mirror_button;
      ImageButton mirrorButton = ViewBindings.findChildViewById(rootView, id);
      if (mirrorButton == null) {
        break missingId;
      }

      id = R.id.nok_image_view;
      ImageView nokImageView = ViewBindings.findChildViewById(rootView, id);
      if (nokImageView == null) {
        break missingId;
      }

      id = R.id.rotate_left_button;
      ImageButton rotateLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateLeftButton == null) {
        break missingId;
      }

      id = R.id.rotate_right_button;
      ImageButton rotateRightButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateRightButton == null) {
        break missingId;
      }

      id = R.id.settings_button;
      Button settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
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
      TextView validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, matching the declared type of
      // rootView and of getRoot.
      return new FragmentPhotoEditorBinding((LinearLayout) rootView, backButton,
          bottomMenuScrollView, cropLayout, croppingMenuLayout, filtersButton, filtersRecycler,
          gridView, imageLoader, mainImageView, maskView, mirrorButton, nokImageView,
          rotateLeftButton, rotateRightButton, settingsButton, toolbar, toolbarTitle,
          validateButton);
    }
    // getResourceName reads the id's name from the root's resources, so the message shows a
    // readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
