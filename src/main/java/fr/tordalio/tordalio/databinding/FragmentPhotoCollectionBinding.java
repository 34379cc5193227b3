/*
 * Binds the photo collection layout, R.layout.fragment_photo_collection, to eleven typed child
 * views under a ConstraintLayout root. inflate builds the hierarchy and hands the root to bind,
 * which resolves the ids in alphabetical order and throws naming the first one absent. A returned
 * binding therefore always has every field set. Callers reach views through these fields instead
 * of repeated findViewById calls.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.TordalioButton;

public final class FragmentPhotoCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView collectionRecycler;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TordalioButton googleButton;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ConstraintLayout loggedInfos;

  @NonNull
  public final RelativeLayout loginLayout;

  @NonNull
  public final TextView loginText;

  /**
   * Declared as TextView, so the view with id logout_button must be a TextView or a subclass, and
   * only TextView methods are available through this field.
   */
  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final TextView mailText;

  @NonNull
  public final TordalioButton permissionButton;

  @NonNull
  public final ViewFlipper viewFlipper;

  private FragmentPhotoCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView collectionRecycler, @NonNull TextView emptyText,
      @NonNull TordalioButton googleButton, @NonNull ProgressBar loader,
      @NonNull ConstraintLayout loggedInfos, @NonNull RelativeLayout loginLayout,
      @NonNull TextView loginText, @NonNull TextView logoutButton, @NonNull TextView mailText,
      @NonNull TordalioButton permissionButton, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.collectionRecycler = collectionRecycler;
    this.emptyText = emptyText;
    this.googleButton = googleButton;
    this.loader = loader;
    this.loggedInfos = loggedInfos;
    this.loginLayout = loginLayout;
    this.loginText = loginText;
    this.logoutButton = logoutButton;
    this.mailText = mailText;
    this.permissionButton = permissionButton;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the root element's layout_*
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, which bind requires.
    // parent, when given, still supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_photo_collection, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoCollectionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // A break leaves this block with id holding the last id tried. The normal path returns from
    // inside the block, so the code after it runs only when a view is missing.
    missingId: {
      // Checking stops at the first absent id: if both empty_text and view_flipper are missing,
      // only empty_text appears in the message.
      id = R.id.collection_recycler;
      RecyclerView collectionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (collectionRecycler == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.google_button;
      // A view whose class differs from the declared type, such as a plain Button under
      // google_button, throws ClassCastException here rather than the missing-view error.
      TordalioButton googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.logged_infos;
      ConstraintLayout loggedInfos = ViewBindings.findChildViewById(rootView, id);
      if (loggedInfos == null) {
        break missingId;
      }

      id = R.id.login_layout;
      RelativeLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.login_text;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.logout_button;
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.mail_text;
      TextView mailText = ViewBindings.findChildViewById(rootView, id);
      if (mailText == null) {
        break missingId;
      }

      id = R.id.permission_button;
      TordalioButton permissionButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionButton == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout fails here only
      // after all eleven children were found.
      return new FragmentPhotoCollectionBinding((ConstraintLayout) rootView, collectionRecycler,
          emptyText, googleButton, loader, loggedInfos, loginLayout, loginText, logoutButton,
          mailText, permissionButton, viewFlipper);
    }
    // getResourceName gives the full package:type/entry name, so a missing loader yields a message
    // ending in "id/loader".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
