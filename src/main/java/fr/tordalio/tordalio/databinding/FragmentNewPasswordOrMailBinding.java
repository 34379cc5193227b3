/*
 * Binds the fragment_new_password_or_mail layout to typed fields: a ConstraintLayout root holding
 * a back button, two TextForm fields, a toolbar with its title and a BottomButton. Callers either
 * use inflate, which builds the view tree and passes it to bind, or call bind on a tree they
 * already hold. bind resolves every id before the private constructor runs, so an instance exists
 * only when all six views were found, and its final fields stay tied to that one tree.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.BottomButton;
import fr.tordalio.tordalio.customViews.TextForm;

/**
 * ConstantConditions covers the dereference of the nullable parent in inflate, and unused covers
 * members that may have no caller.
 */
@SuppressWarnings({"ConstantConditions", "unused"})
public final class FragmentNewPasswordOrMailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextForm field1;

  @NonNull
  public final TextForm field2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final BottomButton validateButton;

  // Private so that bind is the only way to obtain an instance, which is what keeps every @NonNull
  // field actually non-null.
  private FragmentNewPasswordOrMailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextForm field1, @NonNull TextForm field2,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull BottomButton validateButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.field1 = field1;
    this.field2 = field2;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPasswordOrMailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive the root's layout params from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPasswordOrMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching
    // happens separately below, and attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_new_password_or_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPasswordOrMailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each step sets id before its lookup and leaves the block on the first null, so the exception
    // names the first missing view in this order; with back_button and field_1 present but field_2
    // absent, the message ends in a name of the form package:id/field_2.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.field_1;
      TextForm field1 = ViewBindings.findChildViewById(rootView, id);
      if (field1 == null) {
        break missingId;
      }

      id = R.id.field_2;
      TextForm field2 = ViewBindings.findChildViewById(rootView, id);
      if (field2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.validate_button;
      BottomButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      return new FragmentNewPasswordOrMailBinding((ConstraintLayout) rootView, backButton, field1,
          field2, toolbar, toolbarTitle, validateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
