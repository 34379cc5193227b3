/*
 * Binds the rm_tordalio_button layout, a root ConstraintLayout with an ImageView, a TextView and a
 * ProgressBar. inflate builds the tree and calls bind. bind requires the three children by id
 * before it creates the binding.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

/**
 * Holds the views of rm_tordalio_button. tordalioButtonLayout and getRoot hold the same
 * ConstraintLayout.
 */
public final class RmTordalioButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ConstraintLayout tordalioButtonLayout;

  private RmTordalioButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonIcon, @NonNull TextView buttonText, @NonNull ProgressBar loader,
      @NonNull ConstraintLayout tordalioButtonLayout) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonText = buttonText;
    this.loader = loader;
    this.tordalioButtonLayout = tordalioButtonLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmTordalioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmTordalioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so parent only supplies layout params. Asking to attach
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.rm_tordalio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmTordalioButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The checks run buttonIcon, buttonText, loader; the first absent one ends the block and is
      // the id reported.
      id = R.id.buttonIcon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // No lookup is made for this field. findChildViewById only searches the children of
      // rootView, so the root's own id could never be found that way, and the root is used
      // directly. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout tordalioButtonLayout = (ConstraintLayout) rootView;

      return new RmTordalioButtonBinding((ConstraintLayout) rootView, buttonIcon, buttonText, loader,
          tordalioButtonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
