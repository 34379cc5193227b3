/*
 * Binds the fragment_options layout, whose root is a ViewFlipper, to typed fields for a back
 * button, a photo-check switch, a paper list, a toolbar with its title and a BottomButton. The
 * root is exposed twice, through getRoot and through optionsFlipper, and both hold the same
 * object. inflate builds the tree and hands it to bind, which looks up each child id in a fixed
 * order and throws, naming the first missing one, before any instance is made.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.BottomButton;

/**
 * ConstantConditions covers the dereference of the nullable parent in inflate, and unused covers
 * members that may have no caller.
 */
@SuppressWarnings({"ConstantConditions", "unused"})
public final class FragmentOptionsBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final SwitchMaterial checkPhotoSwitch;

  // Same reference as rootView, so anything done through optionsFlipper also acts on the object
  // getRoot returns.
  @NonNull
  public final ViewFlipper optionsFlipper;

  @NonNull
  public final RecyclerView paperRecycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final BottomButton validateButton;

  // Private so that bind is the only way to obtain an instance, which keeps every @NonNull field
  // non-null.
  private FragmentOptionsBinding(@NonNull ViewFlipper rootView, @NonNull ImageView backButton,
      @NonNull SwitchMaterial checkPhotoSwitch, @NonNull ViewFlipper optionsFlipper,
      @NonNull RecyclerView paperRecycler, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull BottomButton validateButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.checkPhotoSwitch = checkPhotoSwitch;
    this.optionsFlipper = optionsFlipper;
    this.paperRecycler = paperRecycler;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching
    // happens below, and attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The first null lookup breaks out with id still set to that view, so a tree lacking both
    // paper_recycler and toolbar reports only paper_recycler.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.check_photo_switch;
      // The generic result is cast at this assignment, so a view under check_photo_switch that is
      // not a SwitchMaterial throws ClassCastException here instead of reaching the missing-view
      // message.
      SwitchMaterial checkPhotoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (checkPhotoSwitch == null) {
        break missingId;
      }

      // Not a lookup: the flipper is the root itself, which the child search does not cover, so id
      // still holds check_photo_switch, and a root that is not a ViewFlipper throws
      // ClassCastException before paper_recycler is checked.
      ViewFlipper optionsFlipper = (ViewFlipper) rootView;

      id = R.id.paper_recycler;
      RecyclerView paperRecycler = ViewBindings.findChildViewById(rootView, id);
      if (paperRecycler == null) {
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

      return new FragmentOptionsBinding((ViewFlipper) rootView, backButton, checkPhotoSwitch,
          optionsFlipper, paperRecycler, toolbar, toolbarTitle, validateButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
