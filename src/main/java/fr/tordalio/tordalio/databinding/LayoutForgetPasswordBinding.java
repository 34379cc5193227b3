/*
 * Gives typed access to the five views of layout_forget_password under a ConstraintLayout root,
 * including the TextForm and TordalioButton classes. The inflate overloads inflate the layout,
 * optionally add it to a parent, then hand the root to bind. bind looks up back_button,
 * forget_password, forget_password_info, mail and validate_button in that order and builds the
 * binding only if all five are present. The fields are final and set once in the private
 * constructor, so the binding keeps pointing at the views it was built from.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.TordalioButton;
import fr.tordalio.tordalio.customViews.TextForm;

/**
 * Binds layout_forget_password: a back ImageView, two TextViews, the TextForm mail field and a
 * TordalioButton. Lookups are assigned straight to those declared types, so a different view class
 * under one of these ids fails with ClassCastException rather than returning null.
 */
public final class LayoutForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final TextView forgetPasswordInfo;

  @NonNull
  public final TextForm mail;

  @NonNull
  public final TordalioButton validateButton;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private LayoutForgetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView forgetPassword,
      @NonNull TextView forgetPasswordInfo, @NonNull TextForm mail,
      @NonNull TordalioButton validateButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.forgetPassword = forgetPassword;
    this.forgetPasswordInfo = forgetPasswordInfo;
    this.mail = mail;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for LayoutParams and never attaches through the inflater; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.forget_password;
      TextView forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.forget_password_info;
      TextView forgetPasswordInfo = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordInfo == null) {
        break missingId;
      }

      // mail is the only TextForm looked up; if the mail id is missing, binding stops before
      // validate_button is checked.
      id = R.id.mail;
      TextForm mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.validate_button;
      TordalioButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      return new LayoutForgetPasswordBinding((ConstraintLayout) rootView, backButton,
          forgetPassword, forgetPasswordInfo, mail, validateButton);
    }
    // Reached only after a break. id then holds the first absent id, for example R.id.mail when
    // the mail field is missing, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
