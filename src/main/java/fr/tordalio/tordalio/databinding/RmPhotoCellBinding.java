/*
 * Binds the rm_photo_cell layout, whose root ConstraintLayout holds four Guidelines, a
 * LottieAnimationView and a LoadingImage. inflate builds the tree and calls bind, which looks up
 * all six children by id, one after another. A binding is returned only when every lookup
 * succeeds; the first failure stops the search and its id goes into the exception message.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.LoadingImage;

public final class RmPhotoCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final LottieAnimationView photoCellAnim;

  /**
   * The view found under photo_cell_image must be a LoadingImage. If it is of another class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LoadingImage photoCellImage;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline topGuideline;

  private RmPhotoCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull Guideline endGuideline,
      @NonNull LottieAnimationView photoCellAnim, @NonNull LoadingImage photoCellImage,
      @NonNull Guideline startGuideline, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.photoCellAnim = photoCellAnim;
    this.photoCellImage = photoCellImage;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmPhotoCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmPhotoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. parent is used for layout params, and the view is added
    // below only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.rm_photo_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmPhotoCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order: bottom_guideline, end_guideline, photo_cell_anim,
    // photo_cell_image, start_guideline, top_guideline. For example, if only start_guideline and
    // top_guideline are missing, the block stops at start_guideline and the message names it,
    // leaving top_guideline unchecked.
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.photo_cell_anim;
      LottieAnimationView photoCellAnim = ViewBindings.findChildViewById(rootView, id);
      if (photoCellAnim == null) {
        break missingId;
      }

      id = R.id.photo_cell_image;
      LoadingImage photoCellImage = ViewBindings.findChildViewById(rootView, id);
      if (photoCellImage == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // All six references are final and non-null once the constructor runs, so callers can use
      // any of them without null checks.
      return new RmPhotoCellBinding((ConstraintLayout) rootView, bottomGuideline, endGuideline,
          photoCellAnim, photoCellImage, startGuideline, topGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
