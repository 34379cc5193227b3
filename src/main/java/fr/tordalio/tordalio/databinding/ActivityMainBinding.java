/*
 * Binds the main activity layout, whose root CoordinatorLayout holds the bottom navigation bar, a
 * ConstraintLayout main container and a FrameLayout navigation host container. Inflation always
 * passes through bind, which resolves the three children by id in order and stops at the first one
 * missing, throwing a NullPointerException with that id's resource name. The coordinatorLayout
 * field is not looked up at all; it is the root view itself, so it and getRoot return the same
 * object.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fr.tordalio.tordalio.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final FrameLayout navHostContainer;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigationBar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ConstraintLayout mainContainer,
      @NonNull FrameLayout navHostContainer) {
    this.rootView = rootView;
    this.bottomNavigationBar = bottomNavigationBar;
    this.coordinatorLayout = coordinatorLayout;
    this.mainContainer = mainContainer;
    this.navHostContainer = navHostContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means attachment happens only after a
    // successful inflate; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_navigation_bar;
      // Looks among rootView's descendants for the bottom navigation bar first, so if several
      // views are missing, this one is the one named in the error.
      BottomNavigationView bottomNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBar == null) {
        break missingId;
      }

      // The root doubles as the coordinatorLayout field, so no lookup or null check is needed for
      // it.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.main_container;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.nav_host_container;
      FrameLayout navHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostContainer == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field; a root of any other type fails here
      // with a ClassCastException.
      return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNavigationBar,
          coordinatorLayout, mainContainer, navHostContainer);
    }
    // The id variable still holds the lookup that failed, so the exception names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
