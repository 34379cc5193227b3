/*
 * Binds the dialog layout with a ScrollView root that shows an image and a TordalioButton used for
 * validation. Both inflate overloads delegate to bind, which finds the image and then the button
 * by id. It either returns a binding that holds both views or throws a NullPointerException naming
 * the first id it could not find. The root must be a ScrollView because bind casts it.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.TordalioButton;

public final class DialogBatFoilBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView batImage;

  @NonNull
  public final TordalioButton batValidation;

  private DialogBatFoilBinding(@NonNull ScrollView rootView, @NonNull ImageView batImage,
      @NonNull TordalioButton batValidation) {
    this.rootView = rootView;
    this.batImage = batImage;
    this.batValidation = batValidation;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatFoilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBatFoilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bat_foil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatFoilBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bat_image;
      // The image is looked up before the button, so the image's id is the one reported if both
      // are missing.
      ImageView batImage = ViewBindings.findChildViewById(rootView, id);
      if (batImage == null) {
        break missingId;
      }

      id = R.id.bat_validation;
      // The found view is typed as TordalioButton, so the layout must use that custom class under
      // this id.
      TordalioButton batValidation = ViewBindings.findChildViewById(rootView, id);
      if (batValidation == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed.
      return new DialogBatFoilBinding((ScrollView) rootView, batImage, batValidation);
    }
    // Converts the id that failed into its resource name to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
