/*
 * Wraps the item_page_editor layout so callers reach its ConstraintLayout root and its single
 * AlbumPageView child as typed fields instead of repeated id lookups. Callers either inflate the
 * layout, which hands the new root to bind, or call bind on a root they already hold. bind
 * confirms the child exists before building the holder, so a returned binding never carries a null
 * editorPage.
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
import fr.tordalio.tordalio.customViews.pageViews.AlbumPageView;

public final class ItemPageEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlbumPageView editorPage;

  private ItemPageEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlbumPageView editorPage) {
    this.rootView = rootView;
    this.editorPage = editorPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPageEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and its layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPageEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is always
    // false here and done by hand below, so attachToParent true with a null parent fails on
    // addView.
    View root = inflater.inflate(R.layout.item_page_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPageEditorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump past the return straight to the throw, with id
    // still naming the view that was not found.
    missingId: {
      id = R.id.editorPage;
      AlbumPageView editorPage = ViewBindings.findChildViewById(rootView, id);
      if (editorPage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemPageEditorBinding((ConstraintLayout) rootView, editorPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
