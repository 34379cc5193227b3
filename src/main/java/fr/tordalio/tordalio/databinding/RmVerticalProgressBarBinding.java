/*
 * Binds the rm_vertical_progress_bar layout and exposes its root ConstraintLayout, two plain Views
 * and a Guideline. inflate builds the tree from the layout and calls bind. bind finds the three
 * children by id and returns a binding only when all of them exist.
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

import fr.tordalio.tordalio.R;

public final class RmVerticalProgressBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and progressBar are typed as plain View, so the layout may use any view class for
   * background_bar and progress_bar without breaking bind.
   */
  @NonNull
  public final View backgroundBar;

  @NonNull
  public final View progressBar;

  @NonNull
  public final Guideline progressGuideline;

  private RmVerticalProgressBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundBar, @NonNull View progressBar,
      @NonNull Guideline progressGuideline) {
    this.rootView = rootView;
    this.backgroundBar = backgroundBar;
    this.progressBar = progressBar;
    this.progressGuideline = progressGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmVerticalProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmVerticalProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. The view is attached below when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.rm_vertical_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmVerticalProgressBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.background_bar;
      View backgroundBar = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The guideline is checked last. A layout that has both bars but lacks progress_guideline
      // gets an exception naming progress_guideline, and no binding is created.
      id = R.id.progress_guideline;
      Guideline progressGuideline = ViewBindings.findChildViewById(rootView, id);
      if (progressGuideline == null) {
        break missingId;
      }

      return new RmVerticalProgressBarBinding((ConstraintLayout) rootView, backgroundBar, progressBar,
          progressGuideline);
    }
    // This line is only reached by a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
