/*
 * Binds the rm_nok_photo layout, whose root is a ConstraintLayout with a single required TextView.
 * inflate builds the view tree and bind checks that the TextView is there. A binding object
 * therefore only exists with both references non-null.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class RmNokPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nokPhotoText;

  private RmNokPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nokPhotoText) {
    this.rootView = rootView;
    this.nokPhotoText = nokPhotoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmNokPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmNokPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here lets parent supply layout params without attaching. The optional addView below
    // does the attaching and fails on a null parent.
    View root = inflater.inflate(R.layout.rm_nok_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmNokPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.nok_photo_text;
      TextView nokPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (nokPhotoText == null) {
        break missingId;
      }

      return new RmNokPhotoBinding((ConstraintLayout) rootView, nokPhotoText);
    }
    // Reached only through the break above. id still holds nok_photo_text, and getResourceName
    // turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
