/*
 * Wraps an inflated pager layout and holds its TabLayout indicator and ViewPager2 in fields, so
 * callers reach both without doing their own lookups. Both inflate overloads lead into bind. bind
 * resolves each child by ID and builds the only instance through the private constructor. A
 * missing child stops construction with an exception that names the ID.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import fr.tordalio.tordalio.R;

public final class LayoutHomeImagesPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout imagesIndicator;

  @NonNull
  public final ViewPager2 imagesViewPager;

  private LayoutHomeImagesPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout imagesIndicator, @NonNull ViewPager2 imagesViewPager) {
    this.rootView = rootView;
    this.imagesIndicator = imagesIndicator;
    this.imagesViewPager = imagesViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeImagesPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left detached, so
    // the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeImagesPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout parameters while leaving
    // the attach to addView below; attachToParent true with a null parent fails there with
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_home_images_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeImagesPagerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID tried last, so after a break it names the first view not found: with
    // images_indicator present and images_view_pager absent, the message names images_view_pager.
    missingId: {
      id = R.id.images_indicator;
      TabLayout imagesIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imagesIndicator == null) {
        break missingId;
      }

      id = R.id.images_view_pager;
      ViewPager2 imagesViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imagesViewPager == null) {
        break missingId;
      }

      return new LayoutHomeImagesPagerBinding((ConstraintLayout) rootView, imagesIndicator,
          imagesViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
