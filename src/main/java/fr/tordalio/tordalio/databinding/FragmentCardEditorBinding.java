/*
 * Holds typed references to the views of the fragment_card_editor layout so callers can reach them
 * without doing their own id lookups. Either inflate overload inflates the layout and hands the
 * new root to bind, or a caller can pass bind a root it already has. bind resolves each required
 * child by id in a fixed order. It then either returns a binding with every field filled or
 * throws, naming the first id it could not find. All fields are final, so an instance never
 * changes after it is built.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.PhotoButton;

public final class FragmentCardEditorBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it from the same root view as
   * editorLayout, so the two are one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoButton addPhotoButton;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final RecyclerView cardRecycler;

  @NonNull
  public final ConstraintLayout cardRecyclerContainer;

  @NonNull
  public final Button cornerTab;

  /**
   * Not found by id lookup: bind casts the root itself into this field, so it always equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout editorLayout;

  @NonNull
  public final TextView normalCorner;

  @NonNull
  public final ViewFlipper optionsFlipper;

  @NonNull
  public final RecyclerView photoRecycler;

  @NonNull
  public final Button photoTab;

  @NonNull
  public final TextView roundedCorner;

  @NonNull
  public final TabLayout tabPage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView validateButton;

  @NonNull
  public final Button variantsTab;

  /**
   * Only bind calls this, after each lookup has returned a view, so no argument reaches here null.
   */
  private FragmentCardEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoButton addPhotoButton, @NonNull TextView backButton,
      @NonNull ConstraintLayout bottomView, @NonNull RecyclerView cardRecycler,
      @NonNull ConstraintLayout cardRecyclerContainer, @NonNull Button cornerTab,
      @NonNull ConstraintLayout editorLayout, @NonNull TextView normalCorner,
      @NonNull ViewFlipper optionsFlipper, @NonNull RecyclerView photoRecycler,
      @NonNull Button photoTab, @NonNull TextView roundedCorner, @NonNull TabLayout tabPage,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull ConstraintLayout topLayout, @NonNull TextView validateButton,
      @NonNull Button variantsTab) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.backButton = backButton;
    this.bottomView = bottomView;
    this.cardRecycler = cardRecycler;
    this.cardRecyclerContainer = cardRecyclerContainer;
    this.cornerTab = cornerTab;
    this.editorLayout = editorLayout;
    this.normalCorner = normalCorner;
    this.optionsFlipper = optionsFlipper;
    this.photoRecycler = photoRecycler;
    this.photoTab = photoTab;
    this.roundedCorner = roundedCorner;
    this.tabPage = tabPage;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.topLayout = topLayout;
    this.validateButton = validateButton;
    this.variantsTab = variantsTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, the top of the hierarchy whose descendants fill the public
    // fields.
    return rootView;
  }

  @NonNull
  public static FragmentCardEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the layout params declared on the root in XML, and
    // the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, and attaching is done by hand below, so inflate
    // returns the layout root itself rather than the parent. bind needs that root. Passing the
    // parent still lets the root's layout params be built for that container.
    View root = inflater.inflate(R.layout.fragment_card_editor, parent, false);
    if (attachToParent) {
      // This path runs only when attachToParent is true, and parent must then be non-null. The
      // root is added before bind runs, so a missing view throws after the root is already in the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardEditorBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Lookups run in field order, and the first null skips all later ones. For example, if both
    // back_button and toolbar are absent, the error names back_button only.
    missingId: {
      id = R.id.add_photo_button;
      PhotoButton addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      ConstraintLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.card_recycler;
      RecyclerView cardRecycler = ViewBindings.findChildViewById(rootView, id);
      if (cardRecycler == null) {
        break missingId;
      }

      id = R.id.card_recycler_container;
      ConstraintLayout cardRecyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardRecyclerContainer == null) {
        break missingId;
      }

      id = R.id.corner_tab;
      Button cornerTab = ViewBindings.findChildViewById(rootView, id);
      if (cornerTab == null) {
        break missingId;
      }

      // The child lookups search below the root, so the root's own view cannot be found by id and
      // is cast instead. A root that is not a ConstraintLayout throws ClassCastException here, but
      // only after the six lookups above have passed.
      ConstraintLayout editorLayout = (ConstraintLayout) rootView;

      id = R.id.normal_corner;
      TextView normalCorner = ViewBindings.findChildViewById(rootView, id);
      if (normalCorner == null) {
        break missingId;
      }

      id = R.id.options_flipper;
      ViewFlipper optionsFlipper = ViewBindings.findChildViewById(rootView, id);
      if (optionsFlipper == null) {
        break missingId;
      }

      id = R.id.photo_recycler;
      RecyclerView photoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (photoRecycler == null) {
        break missingId;
      }

      id = R.id.photo_tab;
      Button photoTab = ViewBindings.findChildViewById(rootView, id);
      if (photoTab == null) {
        break missingId;
      }

      id = R.id.rounded_corner;
      TextView roundedCorner = ViewBindings.findChildViewById(rootView, id);
      if (roundedCorner == null) {
        break missingId;
      }

      id = R.id.tab_page;
      TabLayout tabPage = ViewBindings.findChildViewById(rootView, id);
      if (tabPage == null) {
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

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.validate_button;
      TextView validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      id = R.id.variants_tab;
      Button variantsTab = ViewBindings.findChildViewById(rootView, id);
      if (variantsTab == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is cast again for the private
      // field.
      return new FragmentCardEditorBinding((ConstraintLayout) rootView, addPhotoButton, backButton,
          bottomView, cardRecycler, cardRecyclerContainer, cornerTab, editorLayout, normalCorner,
          optionsFlipper, photoRecycler, photoTab, roundedCorner, tabPage, toolbar, toolbarTitle,
          topLayout, validateButton, variantsTab);
    }
    // Converts the numeric id into its full resource name, in package:type/entry form such as
    // package:id/toolbar, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
