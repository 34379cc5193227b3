/*
 * Binds the item_paper layout, a ConstraintLayout root holding one AppCompatRadioButton, to a
 * small immutable holder. Inflating runs the layout through bind, and bind fails fast with a
 * NullPointerException naming the id when the button is absent. Callers therefore always get
 * either a complete binding or an exception.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class ItemPaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRadioButton paperRadioButton;

  private ItemPaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton paperRadioButton) {
    this.rootView = rootView;
    this.paperRadioButton = paperRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root, since no parent is given and attaching is off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so attaching happens only through the explicit addView
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaperBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the code after the block can name whichever view was
    // missing.
    missingId: {
      id = R.id.paperRadioButton;
      AppCompatRadioButton paperRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (paperRadioButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated or supplied root is not a ConstraintLayout.
      return new ItemPaperBinding((ConstraintLayout) rootView, paperRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
