/*
 * Keeps typed references to a ViewFlipper root and the image, progress bar and three text views
 * that bind finds under it. Instances come from bind, either directly on a caller's root or
 * through the inflate methods. The root is also stored as confirmFlipper, so that field and
 * getRoot return the same object.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class FragmentConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final ViewFlipper confirmFlipper;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView subText;

  private FragmentConfirmDialogBinding(@NonNull ViewFlipper rootView,
      @NonNull ViewFlipper confirmFlipper, @NonNull ImageView image, @NonNull ProgressBar loader,
      @NonNull TextView loadingText, @NonNull TextView mainText, @NonNull TextView subText) {
    this.rootView = rootView;
    this.confirmFlipper = confirmFlipper;
    this.image = image;
    this.loader = loader;
    this.loadingText = loadingText;
    this.mainText = mainText;
    this.subText = subText;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. The root is attached before bind runs,
    // so a missing child throws with the root already in parent.
    View root = inflater.inflate(R.layout.fragment_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmDialogBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with id holding the id that was not found.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException before any missing child is reported.
      ViewFlipper confirmFlipper = (ViewFlipper) rootView;

      // The id constant comes from the Lottie library's R class, not the app's. The lookup matches
      // whichever child carries that id value, and if none does, the exception names that
      // resource.
      id = com.airbnb.lottie.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      return new FragmentConfirmDialogBinding((ViewFlipper) rootView, confirmFlipper, image, loader,
          loadingText, mainText, subText);
    }
    // Only the first failed id is reported, in the lookup order image, loader, loading_text,
    // main_text, sub_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
