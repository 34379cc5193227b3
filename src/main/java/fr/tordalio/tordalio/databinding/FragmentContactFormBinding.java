/*
 * Keeps typed references to a ConstraintLayout root and the eight children bind looks up under it,
 * among them three TextForm views, an EditText, a Toolbar and a BottomButton. The inflate methods
 * create the layout and pass its root to bind, and bind also accepts a root inflated elsewhere. An
 * instance is built only if every lookup succeeds. activityContactFormLayout is the root itself,
 * not a separate child.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class FragmentContactFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, taken from the cast at the start of bind.
   */
  @NonNull
  public final ConstraintLayout activityContactFormLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextForm mail;

  @NonNull
  public final TextForm name;

  @NonNull
  public final TextForm phone;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final BottomButton validateButton;

  private FragmentContactFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityContactFormLayout, @NonNull ImageView backButton,
      @NonNull EditText content, @NonNull TextForm mail, @NonNull TextForm name,
      @NonNull TextForm phone, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull BottomButton validateButton) {
    this.rootView = rootView;
    this.activityContactFormLayout = activityContactFormLayout;
    this.backButton = backButton;
    this.content = content;
    this.mail = mail;
    this.name = name;
    this.phone = phone;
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
  public static FragmentContactFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no container layout parameters and is not attached; the
    // caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the inflater can build layout parameters for the root. When
    // attachToParent is true, parent must be non-null, and the root is attached before bind checks
    // its children.
    View root = inflater.inflate(R.layout.fragment_contact_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactFormBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with id holding the id that was not found.
    int id;
    missingId: {
      // Casting first means a root that is not a ConstraintLayout throws ClassCastException before
      // any child is looked up.
      ConstraintLayout activityContactFormLayout = (ConstraintLayout) rootView;

      // Each lookup sets id before searching, so the id left after a break is the one that failed.
      // With mail and phone both absent, only mail is named.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.mail;
      // A child found with an unexpected class fails with ClassCastException at this assignment,
      // because the lookup's generic return is only checked when it is assigned.
      TextForm mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.name;
      TextForm name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextForm phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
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

      // The root is passed twice, once as the private root and once as activityContactFormLayout.
      return new FragmentContactFormBinding((ConstraintLayout) rootView, activityContactFormLayout,
          backButton, content, mail, name, phone, toolbar, toolbarTitle, validateButton);
    }
    // getResourceName yields a package:type/entry string, so the message shows a name instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
