/*
 * Binds the sign-up layout, holding its back button, three TextForm fields, the newsletter switch
 * and text, a TextView and a BottomButton in final fields under a ConstraintLayout root. Both
 * inflate overloads end in bind, which checks each required child in turn. It either returns a
 * complete binding or throws NullPointerException naming the first missing ID. Several IDs are
 * shared with the sign-in binding, but each binding keeps its own references.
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

import com.google.android.material.switchmaterial.SwitchMaterial;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.BottomButton;
import fr.tordalio.tordalio.customViews.TextForm;

public final class LayoutSignUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextForm confirmPassword;

  @NonNull
  public final TextForm mail;

  @NonNull
  public final SwitchMaterial newsletterSwitch;

  @NonNull
  public final TextView newsletterText;

  @NonNull
  public final TextForm password;

  @NonNull
  public final TextView signUp;

  @NonNull
  public final BottomButton validateButton;

  private LayoutSignUpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextForm confirmPassword, @NonNull TextForm mail,
      @NonNull SwitchMaterial newsletterSwitch, @NonNull TextView newsletterText,
      @NonNull TextForm password, @NonNull TextView signUp,
      @NonNull BottomButton validateButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.confirmPassword = confirmPassword;
    this.mail = mail;
    this.newsletterSwitch = newsletterSwitch;
    this.newsletterText = newsletterText;
    this.password = password;
    this.signUp = signUp;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added as the parent's last child only after inflation;
    // bind still runs on root, not on parent, so the lookups stay inside this layout.
    View root = inflater.inflate(R.layout.layout_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSignUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.confirm_password;
      TextForm confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.mail;
      TextForm mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      // The found view is cast to the declared SwitchMaterial type on assignment, so a view of
      // another class under newsletter_switch throws ClassCastException rather than producing the
      // missing-view message.
      id = R.id.newsletter_switch;
      SwitchMaterial newsletterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (newsletterSwitch == null) {
        break missingId;
      }

      id = R.id.newsletter_text;
      TextView newsletterText = ViewBindings.findChildViewById(rootView, id);
      if (newsletterText == null) {
        break missingId;
      }

      id = R.id.password;
      TextForm password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.sign_up;
      TextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.validate_button;
      // Here validate_button must be a BottomButton, while the sign-in layout uses the same ID for
      // a TordalioButton. Each lookup only searches beneath its own rootView, so the two do not
      // clash.
      BottomButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views; the cast assumes the layout's
      // top element is a ConstraintLayout.
      return new LayoutSignUpBinding((ConstraintLayout) rootView, backButton, confirmPassword, mail,
          newsletterSwitch, newsletterText, password, signUp, validateButton);
    }
    // Example: if mail is present but newsletter_switch is absent, id was last set to
    // R.id.newsletter_switch, so that is the name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
