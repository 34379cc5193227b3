/*
 * Binds a layout holding a floating action button, a shapeable image, a progress bar and two
 * Guidelines under a ConstraintLayout root. inflate builds the tree, and bind resolves the five
 * children in ID order. bind either returns a full binding or throws with the first missing ID.
 * The Guidelines are required like the visible views, so bind fails if either is absent from the
 * layout.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

import fr.tordalio.tordalio.R;

public final class RmColorSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton colorSelectionButton;

  @NonNull
  public final ShapeableImageView colorSelectionImage;

  @NonNull
  public final ProgressBar colorSelectionProgress;

  /**
   * Guidelines are views inside the ConstraintLayout, so the lookup in bind finds them the same
   * way it finds the visible children.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  private RmColorSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton colorSelectionButton,
      @NonNull ShapeableImageView colorSelectionImage,
      @NonNull ProgressBar colorSelectionProgress, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart) {
    this.rootView = rootView;
    this.colorSelectionButton = colorSelectionButton;
    this.colorSelectionImage = colorSelectionImage;
    this.colorSelectionProgress = colorSelectionProgress;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmColorSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmColorSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rm_color_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmColorSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color_selection_button;
      // The generic lookup takes its type from the declared local, so each local's class is the
      // type the layout must provide there; a mismatch throws ClassCastException at that
      // assignment.
      FloatingActionButton colorSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (colorSelectionButton == null) {
        break missingId;
      }

      id = R.id.color_selection_image;
      ShapeableImageView colorSelectionImage = ViewBindings.findChildViewById(rootView, id);
      if (colorSelectionImage == null) {
        break missingId;
      }

      id = R.id.color_selection_progress;
      ProgressBar colorSelectionProgress = ViewBindings.findChildViewById(rootView, id);
      if (colorSelectionProgress == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      // The lookups follow the alphabetical order of the ID names, so when both guidelines are
      // missing the message names guideline_end, which is tried first.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      return new RmColorSelectionBinding((ConstraintLayout) rootView, colorSelectionButton,
          colorSelectionImage, colorSelectionProgress, guidelineEnd, guidelineStart);
    }
    // Only the first missing ID is reported; a layout lacking several of these views must be
    // corrected one exception at a time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
