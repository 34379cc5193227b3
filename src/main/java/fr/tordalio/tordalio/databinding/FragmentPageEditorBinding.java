/*
 * Binds the fragment_page_editor layout to typed fields for a ConstraintLayout root holding an
 * AlbumPageView preview, a tab layout, two view flippers, three recyclers, start and end
 * guidelines, a PhotoButton, delete and edit-cover areas with their texts, left and right number
 * labels and a NOKPhotoView. inflate builds the tree and passes it to bind, which performs 18
 * child lookups in a fixed order and takes the root itself for editorLayout. Binding either fills
 * every field or throws a NullPointerException naming the first missing view, so no partly bound
 * instance is ever returned.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.NOKPhotoView;
import fr.tordalio.tordalio.customViews.PhotoButton;
import fr.tordalio.tordalio.customViews.pageViews.AlbumPageView;

/**
 * ConstantConditions covers the dereference of the nullable parent in inflate, and unused covers
 * members that may have no caller.
 */
@SuppressWarnings({"ConstantConditions", "unused"})
public final class FragmentPageEditorBinding implements ViewBinding {
  // Kept private and read through getRoot; bind passes the same object here and to editorLayout.
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoButton addPhotoButton;

  @NonNull
  public final RelativeLayout deleteArea;

  @NonNull
  public final RelativeLayout editCoverArea;

  @NonNull
  public final TextView editorDeletePhotoText;

  @NonNull
  public final TextView editorEditCoverText;

  @NonNull
  public final TextView editorFabricText;

  @NonNull
  public final ViewFlipper editorFlipper;

  // Same object as the root, not a child found by id.
  @NonNull
  public final ConstraintLayout editorLayout;

  @NonNull
  public final RecyclerView editorRecycler;

  @NonNull
  public final ViewFlipper editorSubFlipper;

  @NonNull
  public final TabLayout editorTabLayout;

  // Guidelines are bound and required like any other view, so removing either from the layout
  // makes bind throw.
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final RecyclerView layoutRecycler;

  @NonNull
  public final TextView leftNumber;

  @NonNull
  public final NOKPhotoView nokPhotoView;

  @NonNull
  public final AlbumPageView pagePreview;

  @NonNull
  public final RecyclerView photoRecycler;

  @NonNull
  public final TextView rightNumber;

  // Arguments are positional and several share a type (TextView, RecyclerView, ViewFlipper,
  // RelativeLayout, Guideline), so reordering parameters without matching the call in bind would
  // silently swap views with no compile error.
  private FragmentPageEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoButton addPhotoButton, @NonNull RelativeLayout deleteArea,
      @NonNull RelativeLayout editCoverArea, @NonNull TextView editorDeletePhotoText,
      @NonNull TextView editorEditCoverText, @NonNull TextView editorFabricText,
      @NonNull ViewFlipper editorFlipper, @NonNull ConstraintLayout editorLayout,
      @NonNull RecyclerView editorRecycler, @NonNull ViewFlipper editorSubFlipper,
      @NonNull TabLayout editorTabLayout, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull RecyclerView layoutRecycler,
      @NonNull TextView leftNumber, @NonNull NOKPhotoView nokPhotoView,
      @NonNull AlbumPageView pagePreview, @NonNull RecyclerView photoRecycler,
      @NonNull TextView rightNumber) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.deleteArea = deleteArea;
    this.editCoverArea = editCoverArea;
    this.editorDeletePhotoText = editorDeletePhotoText;
    this.editorEditCoverText = editorEditCoverText;
    this.editorFabricText = editorFabricText;
    this.editorFlipper = editorFlipper;
    this.editorLayout = editorLayout;
    this.editorRecycler = editorRecycler;
    this.editorSubFlipper = editorSubFlipper;
    this.editorTabLayout = editorTabLayout;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.layoutRecycler = layoutRecycler;
    this.leftNumber = leftNumber;
    this.nokPhotoView = nokPhotoView;
    this.pagePreview = pagePreview;
    this.photoRecycler = photoRecycler;
    this.rightNumber = rightNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, the same reference as editorLayout.
    return rootView;
  }

  @NonNull
  public static FragmentPageEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching
    // happens below, and attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_page_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageEditorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups search the children of rootView and their descendants, taking the first match; if
    // rootView is not a ViewGroup every lookup returns null, so the very first step fails and the
    // message names add_photo_button.
    missingId: {
      id = R.id.add_photo_button;
      PhotoButton addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.delete_area;
      RelativeLayout deleteArea = ViewBindings.findChildViewById(rootView, id);
      if (deleteArea == null) {
        break missingId;
      }

      id = R.id.edit_cover_area;
      RelativeLayout editCoverArea = ViewBindings.findChildViewById(rootView, id);
      if (editCoverArea == null) {
        break missingId;
      }

      id = R.id.editor_delete_photo_text;
      TextView editorDeletePhotoText = ViewBindings.findChildViewById(rootView, id);
      if (editorDeletePhotoText == null) {
        break missingId;
      }

      id = R.id.editor_edit_cover_text;
      TextView editorEditCoverText = ViewBindings.findChildViewById(rootView, id);
      if (editorEditCoverText == null) {
        break missingId;
      }

      id = R.id.editor_fabric_text;
      TextView editorFabricText = ViewBindings.findChildViewById(rootView, id);
      if (editorFabricText == null) {
        break missingId;
      }

      id = R.id.editor_flipper;
      // The generic result is cast at each assignment, so a view of the wrong class under an id
      // throws ClassCastException here rather than the missing-view message.
      ViewFlipper editorFlipper = ViewBindings.findChildViewById(rootView, id);
      if (editorFlipper == null) {
        break missingId;
      }

      // The root itself, which the child search does not cover; id still holds editor_flipper, and
      // a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout editorLayout = (ConstraintLayout) rootView;

      id = R.id.editor_recycler;
      RecyclerView editorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (editorRecycler == null) {
        break missingId;
      }

      id = R.id.editor_sub_flipper;
      // A separate lookup from editor_flipper, so both ids must exist regardless of how deeply
      // either one is nested.
      ViewFlipper editorSubFlipper = ViewBindings.findChildViewById(rootView, id);
      if (editorSubFlipper == null) {
        break missingId;
      }

      id = R.id.editor_tab_layout;
      TabLayout editorTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (editorTabLayout == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.layout_recycler;
      RecyclerView layoutRecycler = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecycler == null) {
        break missingId;
      }

      id = R.id.left_number;
      TextView leftNumber = ViewBindings.findChildViewById(rootView, id);
      if (leftNumber == null) {
        break missingId;
      }

      id = R.id.nok_photo_view;
      NOKPhotoView nokPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (nokPhotoView == null) {
        break missingId;
      }

      id = R.id.page_preview;
      AlbumPageView pagePreview = ViewBindings.findChildViewById(rootView, id);
      if (pagePreview == null) {
        break missingId;
      }

      id = R.id.photo_recycler;
      RecyclerView photoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (photoRecycler == null) {
        break missingId;
      }

      id = R.id.right_number;
      TextView rightNumber = ViewBindings.findChildViewById(rootView, id);
      if (rightNumber == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and editorLayout end up as
      // one object.
      return new FragmentPageEditorBinding((ConstraintLayout) rootView, addPhotoButton, deleteArea,
          editCoverArea, editorDeletePhotoText, editorEditCoverText, editorFabricText, editorFlipper,
          editorLayout, editorRecycler, editorSubFlipper, editorTabLayout, guidelineEnd,
          guidelineStart, layoutRecycler, leftNumber, nokPhotoView, pagePreview, photoRecycler,
          rightNumber);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for a missing
    // right_number the message ends in package:id/right_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
