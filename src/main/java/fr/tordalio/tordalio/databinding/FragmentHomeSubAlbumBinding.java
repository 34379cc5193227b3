/*
 * Holds typed references to the views of the fragment_home_sub_album layout, whose root is a
 * ScrollView. The views are an advice group (a TabLayout, a ConstraintLayout and a ViewPager2), an
 * edito group (a LinearLayout and a DynamicHeightViewPager), and fabric, hard and soft groups,
 * each made of a ConstraintLayout, an ImageView and two TextViews. inflate builds the tree and
 * passes its root to bind, which looks up each view in turn and stops at the first missing one
 * with a NullPointerException that names its id. On success the private constructor stores
 * eighteen public fields, one of which is the root itself.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.DynamicHeightViewPager;

public final class FragmentHomeSubAlbumBinding implements ViewBinding {
  /**
   * The private root; the scrollView field holds the same object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TabLayout adviceIndicator;

  @NonNull
  public final ConstraintLayout adviceLayout;

  @NonNull
  public final ViewPager2 advicePager;

  @NonNull
  public final LinearLayout editoLayout;

  /**
   * Typed with the project's own pager class; a view of another class under edito_pager makes the
   * lookup assignment in bind throw ClassCastException.
   */
  @NonNull
  public final DynamicHeightViewPager editoPager;

  @NonNull
  public final ImageView fabricImage;

  @NonNull
  public final ConstraintLayout fabricLayout;

  @NonNull
  public final TextView fabricPrice;

  @NonNull
  public final TextView fabricTitle;

  @NonNull
  public final ImageView hardImage;

  @NonNull
  public final ConstraintLayout hardLayout;

  @NonNull
  public final TextView hardPrice;

  @NonNull
  public final TextView hardTitle;

  /**
   * The root itself rather than a child, so this field is identical to getRoot().
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView softImage;

  @NonNull
  public final ConstraintLayout softLayout;

  @NonNull
  public final TextView softPrice;

  @NonNull
  public final TextView softTitle;

  private FragmentHomeSubAlbumBinding(@NonNull ScrollView rootView,
      @NonNull TabLayout adviceIndicator, @NonNull ConstraintLayout adviceLayout,
      @NonNull ViewPager2 advicePager, @NonNull LinearLayout editoLayout,
      @NonNull DynamicHeightViewPager editoPager, @NonNull ImageView fabricImage,
      @NonNull ConstraintLayout fabricLayout, @NonNull TextView fabricPrice,
      @NonNull TextView fabricTitle, @NonNull ImageView hardImage,
      @NonNull ConstraintLayout hardLayout, @NonNull TextView hardPrice,
      @NonNull TextView hardTitle, @NonNull ScrollView scrollView, @NonNull ImageView softImage,
      @NonNull ConstraintLayout softLayout, @NonNull TextView softPrice,
      @NonNull TextView softTitle) {
    this.rootView = rootView;
    this.adviceIndicator = adviceIndicator;
    this.adviceLayout = adviceLayout;
    this.advicePager = advicePager;
    this.editoLayout = editoLayout;
    this.editoPager = editoPager;
    this.fabricImage = fabricImage;
    this.fabricLayout = fabricLayout;
    this.fabricPrice = fabricPrice;
    this.fabricTitle = fabricTitle;
    this.hardImage = hardImage;
    this.hardLayout = hardLayout;
    this.hardPrice = hardPrice;
    this.hardTitle = hardTitle;
    this.scrollView = scrollView;
    this.softImage = softImage;
    this.softLayout = softLayout;
    this.softPrice = softPrice;
    this.softTitle = softTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSubAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters are not resolved against a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSubAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view directly; the branch below does it with addView, which
    // throws a NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_home_sub_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSubAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves the failing id behind; views
    // found before that point are discarded.
    missingId: {
      id = R.id.advice_indicator;
      // The generic lookup returns whatever type the variable asks for, so a view of another class
      // under this id throws ClassCastException here instead of producing null.
      TabLayout adviceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (adviceIndicator == null) {
        break missingId;
      }

      id = R.id.advice_layout;
      ConstraintLayout adviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (adviceLayout == null) {
        break missingId;
      }

      id = R.id.advice_pager;
      ViewPager2 advicePager = ViewBindings.findChildViewById(rootView, id);
      if (advicePager == null) {
        break missingId;
      }

      id = R.id.edito_layout;
      LinearLayout editoLayout = ViewBindings.findChildViewById(rootView, id);
      if (editoLayout == null) {
        break missingId;
      }

      id = R.id.edito_pager;
      DynamicHeightViewPager editoPager = ViewBindings.findChildViewById(rootView, id);
      if (editoPager == null) {
        break missingId;
      }

      id = R.id.fabric_image;
      ImageView fabricImage = ViewBindings.findChildViewById(rootView, id);
      if (fabricImage == null) {
        break missingId;
      }

      id = R.id.fabric_layout;
      ConstraintLayout fabricLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabricLayout == null) {
        break missingId;
      }

      id = R.id.fabric_price;
      TextView fabricPrice = ViewBindings.findChildViewById(rootView, id);
      if (fabricPrice == null) {
        break missingId;
      }

      id = R.id.fabric_title;
      TextView fabricTitle = ViewBindings.findChildViewById(rootView, id);
      if (fabricTitle == null) {
        break missingId;
      }

      id = R.id.hard_image;
      ImageView hardImage = ViewBindings.findChildViewById(rootView, id);
      if (hardImage == null) {
        break missingId;
      }

      id = R.id.hard_layout;
      ConstraintLayout hardLayout = ViewBindings.findChildViewById(rootView, id);
      if (hardLayout == null) {
        break missingId;
      }

      id = R.id.hard_price;
      TextView hardPrice = ViewBindings.findChildViewById(rootView, id);
      if (hardPrice == null) {
        break missingId;
      }

      id = R.id.hard_title;
      TextView hardTitle = ViewBindings.findChildViewById(rootView, id);
      if (hardTitle == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup and not null-checked; a root that is not a
      // ScrollView throws ClassCastException.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.soft_image;
      ImageView softImage = ViewBindings.findChildViewById(rootView, id);
      if (softImage == null) {
        break missingId;
      }

      id = R.id.soft_layout;
      ConstraintLayout softLayout = ViewBindings.findChildViewById(rootView, id);
      if (softLayout == null) {
        break missingId;
      }

      id = R.id.soft_price;
      TextView softPrice = ViewBindings.findChildViewById(rootView, id);
      if (softPrice == null) {
        break missingId;
      }

      id = R.id.soft_title;
      TextView softTitle = ViewBindings.findChildViewById(rootView, id);
      if (softTitle == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed, so no argument is null.
      return new FragmentHomeSubAlbumBinding((ScrollView) rootView, adviceIndicator, adviceLayout,
          advicePager, editoLayout, editoPager, fabricImage, fabricLayout, fabricPrice, fabricTitle,
          hardImage, hardLayout, hardPrice, hardTitle, scrollView, softImage, softLayout, softPrice,
          softTitle);
    }
    // Example: if every view up to hard_title is present but soft_image is missing, id holds
    // R.id.soft_image, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
