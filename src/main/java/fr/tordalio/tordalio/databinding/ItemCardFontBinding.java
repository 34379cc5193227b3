/*
 * Gives typed access to the font name text, a guideline and the recommended_font text of a font
 * card item. inflate builds R.layout.item_card_font and calls bind, which checks the three ids in
 * order. bind throws a NullPointerException naming the first absent one, or otherwise returns a
 * binding holding them with the ConstraintLayout root.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class ItemCardFontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fontName;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView recommendedFont;

  private ItemCardFontBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fontName,
      @NonNull Guideline guideline, @NonNull TextView recommendedFont) {
    this.rootView = rootView;
    this.fontName = fontName;
    this.guideline = guideline;
    this.recommendedFont = recommendedFont;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardFontBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so a null parent with attachToParent true fails
    // in addView.
    View root = inflater.inflate(R.layout.item_card_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardFontBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.font_name;
      TextView fontName = ViewBindings.findChildViewById(rootView, id);
      if (fontName == null) {
        break missingId;
      }

      // The guideline is required like the text views; a layout without it makes bind throw even
      // though nothing is drawn there.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.recommended_font;
      TextView recommendedFont = ViewBindings.findChildViewById(rootView, id);
      if (recommendedFont == null) {
        break missingId;
      }

      return new ItemCardFontBinding((ConstraintLayout) rootView, fontName, guideline,
          recommendedFont);
    }
    // For a missing recommended_font, id holds that value here and the message ends in
    // id/recommended_font.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
