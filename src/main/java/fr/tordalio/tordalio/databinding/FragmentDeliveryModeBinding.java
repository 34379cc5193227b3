/*
 * Binds the views of R.layout.fragment_delivery_mode to typed final fields. The inflate overloads
 * create the tree and pass its root to bind. bind looks up eleven child views by id in a fixed
 * order and builds the binding through the private constructor. The first id that is missing makes
 * bind throw a NullPointerException naming it. The root is a ViewFlipper and is stored both as the
 * private root and as the public mainFlipper field.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.BottomButton;

public final class FragmentDeliveryModeBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final TextView countryTitle;

  @NonNull
  public final ViewFlipper deliveryFlipper;

  @NonNull
  public final RecyclerView deliveryRecycler;

  @NonNull
  public final TextView deliveryText;

  @NonNull
  public final LinearLayout deliveryView;

  @NonNull
  public final ViewFlipper mainFlipper;

  @NonNull
  public final TextView manufacturingText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final BottomButton validateButton;

  /**
   * Private so that only bind creates instances. rootView and mainFlipper receive the same object,
   * and several parameters share a type, so argument order in the call must match this list
   * exactly.
   */
  private FragmentDeliveryModeBinding(@NonNull ViewFlipper rootView, @NonNull ImageView backButton,
      @NonNull Spinner countrySpinner, @NonNull TextView countryTitle,
      @NonNull ViewFlipper deliveryFlipper, @NonNull RecyclerView deliveryRecycler,
      @NonNull TextView deliveryText, @NonNull LinearLayout deliveryView,
      @NonNull ViewFlipper mainFlipper, @NonNull TextView manufacturingText,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull BottomButton validateButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.countrySpinner = countrySpinner;
    this.countryTitle = countryTitle;
    this.deliveryFlipper = deliveryFlipper;
    this.deliveryRecycler = deliveryRecycler;
    this.deliveryText = deliveryText;
    this.deliveryView = deliveryView;
    this.mainFlipper = mainFlipper;
    this.manufacturingText = manufacturingText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    // Returns the same ViewFlipper object that mainFlipper holds.
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params; attaching happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_delivery_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the root's descendants, not the root itself. A view with a matching id but a
   * different class throws ClassCastException at the assignment instead of breaking out.
   */
  @NonNull
  public static FragmentDeliveryModeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.country_spinner;
      Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.country_title;
      TextView countryTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryTitle == null) {
        break missingId;
      }

      id = R.id.delivery_flipper;
      ViewFlipper deliveryFlipper = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFlipper == null) {
        break missingId;
      }

      id = R.id.delivery_recycler;
      RecyclerView deliveryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (deliveryRecycler == null) {
        break missingId;
      }

      id = R.id.delivery_text;
      TextView deliveryText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryText == null) {
        break missingId;
      }

      id = R.id.delivery_view;
      LinearLayout deliveryView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryView == null) {
        break missingId;
      }

      // The root is taken directly instead of being looked up, so this step cannot break out and
      // leaves id unchanged. A root that is not a ViewFlipper throws ClassCastException here,
      // after the seven earlier lookups have succeeded.
      ViewFlipper mainFlipper = (ViewFlipper) rootView;

      id = R.id.manufacturing_text;
      TextView manufacturingText = ViewBindings.findChildViewById(rootView, id);
      if (manufacturingText == null) {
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

      return new FragmentDeliveryModeBinding((ViewFlipper) rootView, backButton, countrySpinner,
          countryTitle, deliveryFlipper, deliveryRecycler, deliveryText, deliveryView, mainFlipper,
          manufacturingText, toolbar, toolbarTitle, validateButton);
    }
    // If, say, toolbar is the first id missing, id still holds R.id.toolbar, and the message ends
    // with its full resource name, such as package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
