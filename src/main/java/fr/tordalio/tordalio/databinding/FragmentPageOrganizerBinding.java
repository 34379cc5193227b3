/*
 * Binds the organizer page layout: inflate loads R.layout.fragment_page_organizer, and bind checks
 * for the one required child and wraps the views in an immutable holder. The root itself must be a
 * ConstraintLayout. It serves as both getRoot() and layoutPageOrganizer, so those two references
 * point to the same object.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class FragmentPageOrganizerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutPageOrganizer;

  @NonNull
  public final RecyclerView organizerRecycler;

  private FragmentPageOrganizerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutPageOrganizer, @NonNull RecyclerView organizerRecycler) {
    this.rootView = rootView;
    this.layoutPageOrganizer = layoutPageOrganizer;
    this.organizerRecycler = organizerRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageOrganizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageOrganizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params.
    // Attaching is done by hand below, and a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_page_organizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageOrganizerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout layoutPageOrganizer = (ConstraintLayout) rootView;

      id = R.id.organizer_recycler;
      RecyclerView organizerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (organizerRecycler == null) {
        break missingId;
      }

      return new FragmentPageOrganizerBinding((ConstraintLayout) rootView, layoutPageOrganizer,
          organizerRecycler);
    }
    // getResourceName gives the full package:type/entry name, so a missing recycler yields a
    // message ending in "id/organizer_recycler".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
