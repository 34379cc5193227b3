/*
 * Gives typed access to R.layout.fragment_text_editor_font, whose ConstraintLayout root holds a
 * single RecyclerView, fontRecycler. Both inflate overloads end in bind, which returns the binding
 * when that child exists and otherwise throws a NullPointerException naming font_recycler.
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

public final class FragmentTextEditorFontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fontRecycler;

  /**
   * Private; bind calls it only after fontRecycler was found.
   */
  private FragmentTextEditorFontBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fontRecycler) {
    this.rootView = rootView;
    this.fontRecycler = fontRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextEditorFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextEditorFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching later keeps the returned view the layout root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_text_editor_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextEditorFontBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Only font_recycler is looked up, so it is the only view whose absence this method reports.
    missingId: {
      id = R.id.font_recycler;
      RecyclerView fontRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fontRecycler == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a ConstraintLayout.
      return new FragmentTextEditorFontBinding((ConstraintLayout) rootView, fontRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
