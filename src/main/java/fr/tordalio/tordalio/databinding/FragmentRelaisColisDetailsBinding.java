/*
 * Ties the views of the relais colis details layout to eight typed fields under a ConstraintLayout
 * root, including a map container and a BottomButton. The inflate overloads create the layout and
 * then call bind, and bind can also wrap a tree inflated elsewhere. bind searches for each id in a
 * fixed order and returns a new binding only if every view is present; otherwise it throws at the
 * first missing id, naming it. The resulting fields are final, so they stay tied to the same view
 * tree for as long as the object is kept.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.BottomButton;

public final class FragmentRelaisColisDetailsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView backButton;

  /**
   * Holds only the container view; any fragment shown inside it, such as a map, is reached through
   * a fragment manager rather than through this class.
   */
  @NonNull
  public final FragmentContainerView mapView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout pointDetailsLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Declared as BottomButton, so bind's assignment fails with a ClassCastException if the view
   * under this id has a different class.
   */
  @NonNull
  public final BottomButton validateButton;

  private FragmentRelaisColisDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView address, @NonNull ImageView backButton,
      @NonNull FragmentContainerView mapView, @NonNull TextView name,
      @NonNull ConstraintLayout pointDetailsLayout, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull BottomButton validateButton) {
    this.rootView = rootView;
    this.address = address;
    this.backButton = backButton;
    this.mapView = mapView;
    this.name = name;
    this.pointDetailsLayout = pointDetailsLayout;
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
  public static FragmentRelaisColisDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelaisColisDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the addView below does the attaching; passing true for
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_relais_colis_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelaisColisDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Every failed lookup breaks out of this block with id still naming the missing view, so the
    // throw below reports that id; the return inside is reached only when all eight views are
    // found.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.map_view;
      FragmentContainerView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.point_details_layout;
      ConstraintLayout pointDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointDetailsLayout == null) {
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

      // The root must be a ConstraintLayout, or the cast throws before any binding is made.
      return new FragmentRelaisColisDetailsBinding((ConstraintLayout) rootView, address, backButton,
          mapView, name, pointDetailsLayout, toolbar, toolbarTitle, validateButton);
    }
    // getResourceName gives the id's readable package, type and entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
