/*
 * Binds the rm_text_form layout, whose root ConstraintLayout holds a Material TextInputLayout and
 * a TextInputEditText. inflate builds the tree from the layout and passes it to bind, which
 * fetches both views by id. Callers then reach both through the public fields.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.tordalio.tordalio.R;

public final class RmTextFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout rmTextFormDesign;

  @NonNull
  public final TextInputEditText rmTextFormText;

  private RmTextFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout rmTextFormDesign, @NonNull TextInputEditText rmTextFormText) {
    this.rootView = rootView;
    this.rmTextFormDesign = rmTextFormDesign;
    this.rmTextFormText = rmTextFormText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmTextFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmTextFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater only takes layout params from parent, so the root is
    // never added twice. The addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.rm_text_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmTextFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The TextInputLayout is looked up first, so if both views are missing the exception names
      // rm_text_form_design.
      id = R.id.rm_text_form_design;
      TextInputLayout rmTextFormDesign = ViewBindings.findChildViewById(rootView, id);
      if (rmTextFormDesign == null) {
        break missingId;
      }

      id = R.id.rm_text_form_text;
      TextInputEditText rmTextFormText = ViewBindings.findChildViewById(rootView, id);
      if (rmTextFormText == null) {
        break missingId;
      }

      return new RmTextFormBinding((ConstraintLayout) rootView, rmTextFormDesign, rmTextFormText);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message shows a
    // readable name instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
