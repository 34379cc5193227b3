/*
 * Binds a small layout that holds a ProgressBar and a TextView under a ConstraintLayout root,
 * exposing both as fields. The inflate overloads create the view and pass it to bind. bind
 * resolves bottom_button_loader, then bottom_button_text, and builds the binding only when both
 * exist.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class RmBottomButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar bottomButtonLoader;

  @NonNull
  public final TextView bottomButtonText;

  private RmBottomButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar bottomButtonLoader, @NonNull TextView bottomButtonText) {
    this.rootView = rootView;
    this.bottomButtonLoader = bottomButtonLoader;
    this.bottomButtonText = bottomButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmBottomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmBottomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, whatever parent is given; with attachToParent true the
    // addView below does it, and a null parent then fails with NullPointerException.
    View root = inflater.inflate(R.layout.rm_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmBottomButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_button_loader;
      ProgressBar bottomButtonLoader = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLoader == null) {
        break missingId;
      }

      id = R.id.bottom_button_text;
      TextView bottomButtonText = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonText == null) {
        break missingId;
      }

      return new RmBottomButtonBinding((ConstraintLayout) rootView, bottomButtonLoader,
          bottomButtonText);
    }
    // Reached only through a break: id is the loader ID when the ProgressBar is missing, and the
    // text ID when only the TextView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
