/*
 * Binds the two views of the fragment_card_font_sub layout, an ImageButton and a RecyclerView,
 * under a ConstraintLayout root. The inflate overloads inflate the layout and pass the root to
 * bind. bind looks up both children by id and either returns a binding or throws, naming the
 * missing one.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class FragmentCardFontSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView fontRecycler;

  private FragmentCardFontSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull RecyclerView fontRecycler) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fontRecycler = fontRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardFontSubBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are ignored and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardFontSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so the inflated root, not the parent, reaches
    // bind; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_card_font_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardFontSubBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // back_button is checked first, so if both views are missing, the message names back_button.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.font_recycler;
      RecyclerView fontRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fontRecycler == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. Any root type other than
      // ConstraintLayout then fails with ClassCastException rather than the missing-view error.
      return new FragmentCardFontSubBinding((ConstraintLayout) rootView, backButton, fontRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
