/*
 * Gives typed access to the photo picker dialog's seven views: the bottom layout, close button,
 * fragment container, tab bar, selected photo count, subtitle and validate text view. Whichever
 * inflate overload is used, bind does the work. It finds each view by id under the root, in the
 * order of the constructor's parameters, and builds the instance only when all seven exist. The
 * first view not found stops the search and raises an exception naming it, so an existing binding
 * never has a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import fr.tordalio.tordalio.R;

/**
 * Typed references to dialog_photo_picker, the photo picker dialog. fragmentContainer hosts the
 * gallery and Google Photos child fragments.
 */
public final class DialogPhotoPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root one, bound separately from it.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TabLayout pickerTab;

  @NonNull
  public final TextView selectedPhotosCount;

  @NonNull
  public final TextView subTitle;

  /**
   * Typed as a TextView, so only TextView and View methods are reachable through this field.
   */
  @NonNull
  public final TextView validateButton;

  private DialogPhotoPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView closeButton,
      @NonNull FrameLayout fragmentContainer, @NonNull TabLayout pickerTab,
      @NonNull TextView selectedPhotosCount, @NonNull TextView subTitle,
      @NonNull TextView validateButton) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.fragmentContainer = fragmentContainer;
    this.pickerTab = pickerTab;
    this.selectedPhotosCount = selectedPhotosCount;
    this.subTitle = subTitle;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used for layout params. Attaching happens by hand below and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_photo_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoPickerBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Seven lookups run here. Each null breaks out of the block so the code after it can report
    // which id failed.
    missingId: {
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.picker_tab;
      TabLayout pickerTab = ViewBindings.findChildViewById(rootView, id);
      if (pickerTab == null) {
        break missingId;
      }

      id = R.id.selected_photos_count;
      TextView selectedPhotosCount = ViewBindings.findChildViewById(rootView, id);
      if (selectedPhotosCount == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.validate_button;
      TextView validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views. The cast requires the layout root to
      // be a ConstraintLayout.
      return new DialogPhotoPickerBinding((ConstraintLayout) rootView, bottomLayout, closeButton,
          fragmentContainer, pickerTab, selectedPhotosCount, subTitle, validateButton);
    }
    // For example, if picker_tab is missing, bottom_layout, close_button and fragment_container
    // were already found and id is R.id.picker_tab. The message then ends with that view's
    // package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
