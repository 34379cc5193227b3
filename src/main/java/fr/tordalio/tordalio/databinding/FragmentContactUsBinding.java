/*
 * Keeps typed references to a ConstraintLayout root and nine children: four text views, two
 * TordalioButton views, an image, a toolbar and a plain View. The inflate methods create the
 * layout and pass the root to bind. bind looks up each child by id and either returns a complete
 * instance or throws naming the first id it could not find. The instance holds no other state, and
 * every field is final.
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
import fr.tordalio.tordalio.customViews.TordalioButton;

public final class FragmentContactUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alwaysHereForYou;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TordalioButton callButton;

  @NonNull
  public final TextView callMessage;

  /**
   * Typed as plain View, so a view of any class with that id satisfies the lookup.
   */
  @NonNull
  public final View contactUsSeparator;

  @NonNull
  public final TordalioButton mailButton;

  @NonNull
  public final TextView mailMessage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentContactUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alwaysHereForYou, @NonNull ImageView backButton,
      @NonNull TordalioButton callButton, @NonNull TextView callMessage,
      @NonNull View contactUsSeparator, @NonNull TordalioButton mailButton,
      @NonNull TextView mailMessage, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.alwaysHereForYou = alwaysHereForYou;
    this.backButton = backButton;
    this.callButton = callButton;
    this.callMessage = callMessage;
    this.contactUsSeparator = contactUsSeparator;
    this.mailButton = mailButton;
    this.mailMessage = mailMessage;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. The root is added before bind runs, so
    // a failed lookup leaves it attached.
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with id holding the id that was not found.
    int id;
    missingId: {
      // Lookups follow this order and stop at the first null. With call_button and toolbar both
      // absent, the message names call_button. A child found with an unexpected class fails
      // instead with ClassCastException at its assignment.
      id = R.id.always_here_for_you;
      TextView alwaysHereForYou = ViewBindings.findChildViewById(rootView, id);
      if (alwaysHereForYou == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.call_button;
      TordalioButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.call_message;
      TextView callMessage = ViewBindings.findChildViewById(rootView, id);
      if (callMessage == null) {
        break missingId;
      }

      id = R.id.contact_us_separator;
      View contactUsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (contactUsSeparator == null) {
        break missingId;
      }

      id = R.id.mail_button;
      TordalioButton mailButton = ViewBindings.findChildViewById(rootView, id);
      if (mailButton == null) {
        break missingId;
      }

      id = R.id.mail_message;
      TextView mailMessage = ViewBindings.findChildViewById(rootView, id);
      if (mailMessage == null) {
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

      // The root is cast only here, after all nine lookups succeeded, so a root that is not a
      // ConstraintLayout is caught only when every child exists.
      return new FragmentContactUsBinding((ConstraintLayout) rootView, alwaysHereForYou, backButton,
          callButton, callMessage, contactUsSeparator, mailButton, mailMessage, toolbar,
          toolbarTitle);
    }
    // Converts the failed id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
