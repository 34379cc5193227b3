/*
 * Wraps the album-name dialog layout, exposing its close button, TextForm name field and validate
 * button as fields. inflate creates the view tree and delegates to bind, which fetches the three
 * children by id in a fixed order. The first one not found stops the search, and a
 * NullPointerException carrying that id's resource name is thrown. Callers must supply a tree
 * whose root is a ConstraintLayout, since bind casts it.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.TextForm;

public final class DialogAlbumNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextForm nameTextForm;

  @NonNull
  public final ImageView validateButton;

  private DialogAlbumNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextForm nameTextForm,
      @NonNull ImageView validateButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.nameTextForm = nameTextForm;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlbumNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlbumNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching is done by addView below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_album_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlbumNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.name_text_form;
      // The lookup result is typed as TextForm, so the view found under this id has to be that
      // custom view.
      TextForm nameTextForm = ViewBindings.findChildViewById(rootView, id);
      if (nameTextForm == null) {
        break missingId;
      }

      id = R.id.validate_button;
      ImageView validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout takes place only after all three children have been
      // found.
      return new DialogAlbumNameBinding((ConstraintLayout) rootView, closeButton, nameTextForm,
          validateButton);
    }
    // Reads the name of the id left in the variable by the break, for use in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
