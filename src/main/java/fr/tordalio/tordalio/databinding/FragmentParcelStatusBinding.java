/*
 * Binds the parcel status layout to typed fields so callers skip per-view lookups. inflate loads
 * R.layout.fragment_parcel_status and hands the root to bind, which looks up eleven child views by
 * id. bind stops at the first absent view and throws with its resource name; otherwise it builds
 * the holder. All fields are final and set once in the private constructor, so a binding is either
 * complete or never exists.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.StepView;
import fr.tordalio.tordalio.customViews.VerticalProgressBar;

public final class FragmentParcelStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout delayedLayout;

  @NonNull
  public final StepView fifthStep;

  @NonNull
  public final StepView firstStep;

  @NonNull
  public final StepView fourthStep;

  @NonNull
  public final VerticalProgressBar progressTracking;

  @NonNull
  public final StepView secondStep;

  @NonNull
  public final TextView sorryTitle;

  @NonNull
  public final StepView thirdStep;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout trackingLayout;

  private FragmentParcelStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout delayedLayout,
      @NonNull StepView fifthStep, @NonNull StepView firstStep, @NonNull StepView fourthStep,
      @NonNull VerticalProgressBar progressTracking, @NonNull StepView secondStep,
      @NonNull TextView sorryTitle, @NonNull StepView thirdStep, @NonNull TextView title,
      @NonNull LinearLayout trackingLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.delayedLayout = delayedLayout;
    this.fifthStep = fifthStep;
    this.firstStep = firstStep;
    this.fourthStep = fourthStep;
    this.progressTracking = progressTracking;
    this.secondStep = secondStep;
    this.sorryTitle = sorryTitle;
    this.thirdStep = thirdStep;
    this.title = title;
    this.trackingLayout = trackingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParcelStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached hierarchy: with no parent, the inflater has nothing to build layout
    // params from, so layout_* attributes on the root element are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParcelStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params only and leaves attaching to the next step. This way bind
    // always receives the inflated root, not the parent, which is what the inflater would return
    // with attachToRoot true.
    View root = inflater.inflate(R.layout.fragment_parcel_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParcelStatusBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, and the
    // code after the block turns that id into the error message.
    missingId: {
      // Ids are checked in this fixed order, so when several views are missing only the first is
      // reported. If both close_button and title are absent, the message names close_button.
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.delayed_layout;
      ConstraintLayout delayedLayout = ViewBindings.findChildViewById(rootView, id);
      if (delayedLayout == null) {
        break missingId;
      }

      id = R.id.fifth_step;
      StepView fifthStep = ViewBindings.findChildViewById(rootView, id);
      if (fifthStep == null) {
        break missingId;
      }

      id = R.id.first_step;
      StepView firstStep = ViewBindings.findChildViewById(rootView, id);
      if (firstStep == null) {
        break missingId;
      }

      id = R.id.fourth_step;
      StepView fourthStep = ViewBindings.findChildViewById(rootView, id);
      if (fourthStep == null) {
        break missingId;
      }

      id = R.id.progress_tracking;
      // The generic lookup casts to the declared type. If the layout puts a different view class
      // under progress_tracking, this line throws ClassCastException instead of the missing-view
      // error.
      VerticalProgressBar progressTracking = ViewBindings.findChildViewById(rootView, id);
      if (progressTracking == null) {
        break missingId;
      }

      id = R.id.second_step;
      StepView secondStep = ViewBindings.findChildViewById(rootView, id);
      if (secondStep == null) {
        break missingId;
      }

      id = R.id.sorry_title;
      TextView sorryTitle = ViewBindings.findChildViewById(rootView, id);
      if (sorryTitle == null) {
        break missingId;
      }

      id = R.id.third_step;
      StepView thirdStep = ViewBindings.findChildViewById(rootView, id);
      if (thirdStep == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tracking_layout;
      LinearLayout trackingLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackingLayout == null) {
        break missingId;
      }

      // The root is not looked up by id; it is only cast. A root element that is not a
      // ConstraintLayout therefore fails here, after all children were found.
      return new FragmentParcelStatusBinding((ConstraintLayout) rootView, closeButton, delayedLayout,
          fifthStep, firstStep, fourthStep, progressTracking, secondStep, sorryTitle, thirdStep,
          title, trackingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
