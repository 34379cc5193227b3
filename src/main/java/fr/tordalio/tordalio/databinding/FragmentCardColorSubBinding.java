/*
 * Wraps the view tree of the fragment_card_color_sub layout in an object whose final fields point
 * at seven of its descendant views. Both inflate overloads create the tree and hand its root to
 * bind. bind resolves every child by id once and either returns a complete binding or throws.
 * Callers then read the fields directly and use getRoot as the view to show.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class FragmentCardColorSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView othersFont;

  @NonNull
  public final RecyclerView othersRecycler;

  @NonNull
  public final TextView recommendedFont;

  @NonNull
  public final RecyclerView recommendedRecycler;

  @NonNull
  public final View separator;

  /**
   * Reached only through bind, which supplies each argument as a non-null view found under
   * rootView, in field order.
   */
  private FragmentCardColorSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull Guideline guideline, @NonNull TextView othersFont,
      @NonNull RecyclerView othersRecycler, @NonNull TextView recommendedFont,
      @NonNull RecyclerView recommendedRecycler, @NonNull View separator) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.guideline = guideline;
    this.othersFont = othersFont;
    this.othersRecycler = othersRecycler;
    this.recommendedFont = recommendedFont;
    this.recommendedRecycler = recommendedRecycler;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardColorSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no LayoutParams from a container
    // until whoever adds it supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardColorSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams from the layout root's
    // attributes without adding the view; attaching is done by hand below. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_card_color_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardColorSubBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each miss breaks out with id still holding the id that failed, so the error names the first
    // missing view in this lookup order. findChildViewById searches the root's descendants, not
    // the root itself.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.others_font;
      TextView othersFont = ViewBindings.findChildViewById(rootView, id);
      if (othersFont == null) {
        break missingId;
      }

      id = R.id.others_recycler;
      RecyclerView othersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (othersRecycler == null) {
        break missingId;
      }

      id = R.id.recommended_font;
      TextView recommendedFont = ViewBindings.findChildViewById(rootView, id);
      if (recommendedFont == null) {
        break missingId;
      }

      id = R.id.recommended_recycler;
      RecyclerView recommendedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recommendedRecycler == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentCardColorSubBinding((ConstraintLayout) rootView, backButton, guideline,
          othersFont, othersRecycler, recommendedFont, recommendedRecycler, separator);
    }
    // Only reached after a break; turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
