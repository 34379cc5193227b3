/*
 * Wraps the item_card_page_editor layout around its one CardPageView. inflate builds the layout
 * and calls bind, which finds the view by id and throws naming that id if it is absent, otherwise
 * pairing it with the ConstraintLayout root.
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

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.pageViews.CardPageView;

public final class ItemCardPageEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found below the root rather than being the root, so the item layout must nest it inside the
   * ConstraintLayout.
   */
  @NonNull
  public final CardPageView editorCardPage;

  private ItemCardPageEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardPageView editorCardPage) {
    this.rootView = rootView;
    this.editorCardPage = editorCardPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardPageEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardPageEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the root's layout parameters.
    // attachToParent true then adds the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_card_page_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardPageEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editor_card_page;
      CardPageView editorCardPage = ViewBindings.findChildViewById(rootView, id);
      if (editorCardPage == null) {
        break missingId;
      }

      return new ItemCardPageEditorBinding((ConstraintLayout) rootView, editorCardPage);
    }
    // Only the editor_card_page id can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
