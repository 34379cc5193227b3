/*
 * Binds the card-options dialog, which has three checkboxes inside a checkbox group, a close icon,
 * instruction and options text views, and a validate TordalioButton. inflate creates the view tree
 * and bind resolves all nine children by id in the order they are declared, so the first one
 * missing is the one named in the NullPointerException it throws. On success the binding keeps
 * direct references to every child, and the root is cast to a ConstraintLayout. This class does no
 * behaviour wiring of its own, such as checkbox listeners or button clicks.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.TordalioButton;

public final class DialogCardOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox1;

  @NonNull
  public final CheckBox checkbox2;

  @NonNull
  public final CheckBox checkbox3;

  @NonNull
  public final LinearLayout checkboxGroup;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView instructionsText;

  @NonNull
  public final TextView instructionsTitle;

  @NonNull
  public final TextView optionsTitle;

  @NonNull
  public final TordalioButton validateButton;

  private DialogCardOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkbox1, @NonNull CheckBox checkbox2, @NonNull CheckBox checkbox3,
      @NonNull LinearLayout checkboxGroup, @NonNull ImageView closeButton,
      @NonNull TextView instructionsText, @NonNull TextView instructionsTitle,
      @NonNull TextView optionsTitle, @NonNull TordalioButton validateButton) {
    this.rootView = rootView;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.checkbox3 = checkbox3;
    this.checkboxGroup = checkboxGroup;
    this.closeButton = closeButton;
    this.instructionsText = instructionsText;
    this.instructionsTitle = instructionsTitle;
    this.optionsTitle = optionsTitle;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCardOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCardOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached; attachment goes through addView, which needs parent to be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_card_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCardOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.checkbox_1;
      // Lookups search every descendant of rootView, so a checkbox is found by its id whether or
      // not it sits inside checkboxGroup.
      CheckBox checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox_2;
      CheckBox checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.checkbox_3;
      // All three checkboxes are required; a layout variant with fewer of them fails at the first
      // absent one instead of leaving a field null.
      CheckBox checkbox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox3 == null) {
        break missingId;
      }

      id = R.id.checkbox_group;
      // The group is looked up after its checkboxes, so a layout with no checkbox views at all
      // reports checkbox_1 as missing, not the group.
      LinearLayout checkboxGroup = ViewBindings.findChildViewById(rootView, id);
      if (checkboxGroup == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.instructions_text;
      // The instruction text views are bound only as references; their text is not set here.
      TextView instructionsText = ViewBindings.findChildViewById(rootView, id);
      if (instructionsText == null) {
        break missingId;
      }

      id = R.id.instructions_title;
      TextView instructionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionsTitle == null) {
        break missingId;
      }

      id = R.id.options_title;
      TextView optionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionsTitle == null) {
        break missingId;
      }

      id = R.id.validate_button;
      // The validate button is checked last, so its id appears in the error only when all eight
      // earlier views were found.
      TordalioButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's field order, which differs from nothing in the lookup
      // order; both run alphabetically by id name.
      return new DialogCardOptionsBinding((ConstraintLayout) rootView, checkbox1, checkbox2,
          checkbox3, checkboxGroup, closeButton, instructionsText, instructionsTitle, optionsTitle,
          validateButton);
    }
    // getResourceName resolves the id of the lookup that failed, producing the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
