/*
 * Binds the rm_loading_image layout, a root ConstraintLayout that holds an ImageView and a
 * ProgressBar. inflate creates the view tree from the layout resource and passes it to bind. bind
 * resolves both children by id and either returns the binding or throws, naming the first child it
 * could not find.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class RmLoadingImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final ProgressBar loadingImageLoader;

  private RmLoadingImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView loadingImage,
      @NonNull ProgressBar loadingImageLoader) {
    this.rootView = rootView;
    this.loadingImage = loadingImage;
    this.loadingImageLoader = loadingImageLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmLoadingImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmLoadingImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view while still letting parent supply
    // layout params. Attaching, when asked for, happens in the next step and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.rm_loading_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmLoadingImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.loadingImage;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.loadingImageLoader;
      ProgressBar loadingImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageLoader == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. A root of any other type makes
      // this throw ClassCastException instead of the missing-view error.
      return new RmLoadingImageBinding((ConstraintLayout) rootView, loadingImage,
          loadingImageLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
