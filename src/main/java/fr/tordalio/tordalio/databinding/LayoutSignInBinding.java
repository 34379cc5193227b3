/*
 * Binds the sign-in layout: each of its ten required children is held in a final public field, and
 * getRoot returns the root ConstraintLayout. The inflate overloads delegate to bind, which looks
 * the children up in a fixed order and stops at the first absent one. Instances come only from
 * bind, so a caller holding one can rely on every field being non-null.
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

public final class LayoutSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alreadyClient;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextForm mail;

  @NonNull
  public final TextView navToForgottenPassword;

  @NonNull
  public final TordalioButton navToSignUp;

  @NonNull
  public final TextForm password;

  @NonNull
  public final View signInSeparator;

  @NonNull
  public final TextView signUp;

  @NonNull
  public final TextView signUpInfo;

  @NonNull
  public final TordalioButton validateButton;

  /**
   * Private, so bind is the only caller, and the null checks there are what make the NonNull
   * annotations on these fields hold.
   */
  private LayoutSignInBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alreadyClient,
      @NonNull ImageView backButton, @NonNull TextForm mail,
      @NonNull TextView navToForgottenPassword, @NonNull TordalioButton navToSignUp,
      @NonNull TextForm password, @NonNull View signInSeparator, @NonNull TextView signUp,
      @NonNull TextView signUpInfo, @NonNull TordalioButton validateButton) {
    this.rootView = rootView;
    this.alreadyClient = alreadyClient;
    this.backButton = backButton;
    this.mail = mail;
    this.navToForgottenPassword = navToForgottenPassword;
    this.navToSignUp = navToSignUp;
    this.password = password;
    this.signInSeparator = signInSeparator;
    this.signUp = signUp;
    this.signUpInfo = signUpInfo;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and without a parent's
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately through addView so that bind always receives the layout root;
    // attaching inside inflate would make the inflater return the parent instead of this layout's
    // root.
    View root = inflater.inflate(R.layout.layout_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSignInBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path. The
    // lookups run in the listed order, so when several views are absent only the first is
    // reported, already_client ahead of back_button and so on.
    missingId: {
      id = R.id.already_client;
      TextView alreadyClient = ViewBindings.findChildViewById(rootView, id);
      if (alreadyClient == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.mail;
      TextForm mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.nav_to_forgotten_password;
      TextView navToForgottenPassword = ViewBindings.findChildViewById(rootView, id);
      if (navToForgottenPassword == null) {
        break missingId;
      }

      id = R.id.nav_to_sign_up;
      TordalioButton navToSignUp = ViewBindings.findChildViewById(rootView, id);
      if (navToSignUp == null) {
        break missingId;
      }

      id = R.id.password;
      TextForm password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.sign_in_separator;
      View signInSeparator = ViewBindings.findChildViewById(rootView, id);
      if (signInSeparator == null) {
        break missingId;
      }

      id = R.id.sign_up;
      TextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.sign_up_info;
      TextView signUpInfo = ViewBindings.findChildViewById(rootView, id);
      if (signUpInfo == null) {
        break missingId;
      }

      id = R.id.validate_button;
      // The mail, password and validate_button IDs also appear in the sign-up layout. Here
      // validate_button must be a TordalioButton. A view of another class under that ID fails with
      // ClassCastException, not with the missing-view message.
      TordalioButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here even after every child was found.
      return new LayoutSignInBinding((ConstraintLayout) rootView, alreadyClient, backButton, mail,
          navToForgottenPassword, navToSignUp, password, signInSeparator, signUp, signUpInfo,
          validateButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message shows
    // a readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
