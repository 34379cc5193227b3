/*
 * Binds the authentication dialog, whose root ViewFlipper holds three included layouts for
 * forgotten password, sign-in and sign-up. bind treats the root itself as the flipper, then finds
 * each included layout by id and passes it to that layout's own binding class. The resulting
 * nested bindings are stored as fields. If an included layout is not found, bind throws a
 * NullPointerException naming the id that was searched for; the ids are checked in the order
 * forget-password, sign-in, sign-up.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class DialogAuthenticationBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final ViewFlipper authenticationFlipper;

  @NonNull
  public final LayoutForgetPasswordBinding layoutForgetPassword;

  @NonNull
  public final LayoutSignInBinding layoutSignIn;

  @NonNull
  public final LayoutSignUpBinding layoutSignUp;

  private DialogAuthenticationBinding(@NonNull ViewFlipper rootView,
      @NonNull ViewFlipper authenticationFlipper,
      @NonNull LayoutForgetPasswordBinding layoutForgetPassword,
      @NonNull LayoutSignInBinding layoutSignIn, @NonNull LayoutSignUpBinding layoutSignUp) {
    this.rootView = rootView;
    this.authenticationFlipper = authenticationFlipper;
    this.layoutForgetPassword = layoutForgetPassword;
    this.layoutSignIn = layoutSignIn;
    this.layoutSignUp = layoutSignUp;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; with attachToParent true the view is added to parent
    // afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.dialog_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthenticationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The flipper field is the root view, so authenticationFlipper and getRoot refer to the same
      // object.
      ViewFlipper authenticationFlipper = (ViewFlipper) rootView;

      id = R.id.layout_forget_password;
      View layoutForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutForgetPassword == null) {
        break missingId;
      }
      // Hands the found subtree to the nested binding's own bind, so its fields are resolved
      // within that included layout and not across the whole flipper.
      LayoutForgetPasswordBinding binding_layoutForgetPassword = LayoutForgetPasswordBinding.bind(layoutForgetPassword);

      id = R.id.layout_sign_in;
      View layoutSignIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignIn == null) {
        break missingId;
      }
      // Runs only after the forget-password layout has been found and bound, so the nested
      // bindings are created in the same order as the ids are checked.
      LayoutSignInBinding binding_layoutSignIn = LayoutSignInBinding.bind(layoutSignIn);

      id = R.id.layout_sign_up;
      View layoutSignUp = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignUp == null) {
        break missingId;
      }
      LayoutSignUpBinding binding_layoutSignUp = LayoutSignUpBinding.bind(layoutSignUp);

      // The same root is cast twice, once for rootView and once as the flipper argument created
      // above.
      return new DialogAuthenticationBinding((ViewFlipper) rootView, authenticationFlipper,
          binding_layoutForgetPassword, binding_layoutSignIn, binding_layoutSignUp);
    }
    // The name comes from the id whose lookup failed, and the nested bind calls run only after
    // their own lookup succeeds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
