/*
 * Gives typed access to the text-alignment panel of R.layout.fragment_text_editor_align: a
 * ConstraintLayout root and three ImageButtons. inflate builds the tree and delegates to bind.
 * bind looks the buttons up by id and either throws a NullPointerException naming the first one
 * absent or passes all three to the private constructor.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class FragmentTextEditorAlignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton centerButton;

  @NonNull
  public final ImageButton leftButton;

  @NonNull
  public final ImageButton rightButton;

  /**
   * Reached only from bind, after all three buttons were found.
   */
  private FragmentTextEditorAlignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton centerButton, @NonNull ImageButton leftButton,
      @NonNull ImageButton rightButton) {
    this.rootView = rootView;
    this.centerButton = centerButton;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextEditorAlignBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextEditorAlignBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated detached and attached separately, so bind gets the layout root; an attaching
    // inflate would return parent instead. A true attachToParent needs a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_text_editor_align, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextEditorAlignBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run center, left, right and stop at the first null: if left_button and right_button
    // are both missing, only left_button is named in the exception.
    missingId: {
      id = R.id.center_button;
      ImageButton centerButton = ViewBindings.findChildViewById(rootView, id);
      if (centerButton == null) {
        break missingId;
      }

      id = R.id.left_button;
      ImageButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new FragmentTextEditorAlignBinding((ConstraintLayout) rootView, centerButton,
          leftButton, rightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
