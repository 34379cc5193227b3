/*
 * Gives typed, final access to the seven views of the autofill screen, among them a ViewFlipper, a
 * progress bar and yes and no buttons. inflate builds R.layout.fragment_autofill and hands the
 * root to bind, which looks each view up by id in a fixed order and throws, naming the first id it
 * cannot find. Only a fully resolved layout produces an instance, and getRoot returns its root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.TordalioButton;

public final class FragmentAutofillBinding implements ViewBinding {
  /**
   * Layout root; unlike the other fields it is not looked up but cast from the view passed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final ViewFlipper mainFlipper;

  @NonNull
  public final TextView noButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TordalioButton yesButton;

  /**
   * Private, so instances exist only once bind has found all seven views.
   */
  private FragmentAutofillBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView loadingImage,
      @NonNull ViewFlipper mainFlipper, @NonNull TextView noButton,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText,
      @NonNull TordalioButton yesButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.loadingImage = loadingImage;
    this.mainFlipper = mainFlipper;
    this.noButton = noButton;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutofillBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, leaving the caller to add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutofillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root; attaching is done by
    // addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_autofill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutofillBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Only the first absent id is reported: with back_button and yes_button both missing, the
      // message names back_button.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.loading_image;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.main_flipper;
      ViewFlipper mainFlipper = ViewBindings.findChildViewById(rootView, id);
      if (mainFlipper == null) {
        break missingId;
      }

      id = R.id.no_button;
      TextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.yes_button;
      TordalioButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException only when all seven views were found.
      return new FragmentAutofillBinding((ConstraintLayout) rootView, backButton, loadingImage,
          mainFlipper, noButton, progressBar, titleText, yesButton);
    }
    // A missing no_button, for instance, gives a message ending in id/no_button, since
    // getResourceName returns package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
