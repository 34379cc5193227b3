/*
 * Gives typed access to the paperButton radio button and paperPrice text of a paper item. inflate
 * builds R.layout.item_card_paper and hands the root to bind. bind looks both up in order and
 * either throws, naming the first missing one, or returns the binding with the ConstraintLayout
 * root.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class ItemCardPaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton paperButton;

  @NonNull
  public final TextView paperPrice;

  private ItemCardPaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton paperButton, @NonNull TextView paperPrice) {
    this.rootView = rootView;
    this.paperButton = paperButton;
    this.paperPrice = paperPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardPaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are dropped and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardPaperBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // paper_button is checked first, so if both are missing the message names paper_button.
    missingId: {
      id = R.id.paper_button;
      RadioButton paperButton = ViewBindings.findChildViewById(rootView, id);
      if (paperButton == null) {
        break missingId;
      }

      id = R.id.paper_price;
      TextView paperPrice = ViewBindings.findChildViewById(rootView, id);
      if (paperPrice == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is reached only after both lookups succeed.
      return new ItemCardPaperBinding((ConstraintLayout) rootView, paperButton, paperPrice);
    }
    // getResourceName turns the stored id into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
