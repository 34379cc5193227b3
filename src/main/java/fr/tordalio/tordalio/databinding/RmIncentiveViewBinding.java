/*
 * Binds a layout whose root is a ViewFlipper, exposing two TextViews, two Guidelines and an
 * ImageView found beneath it. viewFlipper is not looked up: bind casts rootView and passes it
 * twice, so viewFlipper and getRoot() are the same object. bind checks the five children in order
 * and throws NullPointerException naming the first absent ID.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class RmIncentiveViewBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final Guideline thumbGuideline;

  @NonNull
  public final ImageView thumbView;

  /**
   * Refers to the same instance as rootView, so switching the displayed child through this field
   * changes what getRoot() shows.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  private RmIncentiveViewBinding(@NonNull ViewFlipper rootView, @NonNull TextView completeText,
      @NonNull Guideline endGuideline, @NonNull TextView mainText,
      @NonNull Guideline thumbGuideline, @NonNull ImageView thumbView,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.completeText = completeText;
    this.endGuideline = endGuideline;
    this.mainText = mainText;
    this.thumbGuideline = thumbGuideline;
    this.thumbView = thumbView;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static RmIncentiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmIncentiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the ViewFlipper root that bind casts
    // below; attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.rm_incentive_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmIncentiveViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.complete_text;
      TextView completeText = ViewBindings.findChildViewById(rootView, id);
      if (completeText == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.thumb_guideline;
      Guideline thumbGuideline = ViewBindings.findChildViewById(rootView, id);
      if (thumbGuideline == null) {
        break missingId;
      }

      id = R.id.thumb_view;
      ImageView thumbView = ViewBindings.findChildViewById(rootView, id);
      if (thumbView == null) {
        break missingId;
      }

      // Taken directly rather than through findChildViewById, which searches only beneath rootView
      // and so could not return rootView itself.
      ViewFlipper viewFlipper = (ViewFlipper) rootView;

      return new RmIncentiveViewBinding((ViewFlipper) rootView, completeText, endGuideline, mainText,
          thumbGuideline, thumbView, viewFlipper);
    }
    // Reached only when one of the five child lookups failed; the viewFlipper step cannot break
    // the block, since it is a cast and not a lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
