/*
 * Keeps typed references to the child views of a ScrollView-rooted layout, so callers can reach
 * them without their own id lookups. Both inflate methods create the layout and hand its root to
 * bind, and bind can also take a root inflated elsewhere. bind looks up all twenty required
 * children by id in a fixed order and builds an instance only when every lookup succeeds;
 * otherwise it throws and names the first id it could not find. All fields are final, so an
 * instance does not change after construction.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.ColorSelectionButton;

/**
 * The constructor is private, so bind is the only place instances come from. The root is held
 * apart from the children so that getRoot can return it as its concrete type.
 */
public final class FragmentCardTextSubBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView alignmentTitle;

  @NonNull
  public final LinearLayout colorButton;

  @NonNull
  public final TextView colorTitle;

  @NonNull
  public final LinearLayout fontButton;

  @NonNull
  public final TextView fontText;

  @NonNull
  public final TextView fontTitle;

  @NonNull
  public final LinearLayout lineSpaceButtons;

  @NonNull
  public final ImageButton lineSpaceLess;

  @NonNull
  public final ImageButton lineSpaceMore;

  @NonNull
  public final TextView lineSpaceText;

  @NonNull
  public final TextView lineSpaceTitle;

  @NonNull
  public final ColorSelectionButton selectedColor;

  @NonNull
  public final LinearLayout sizeButtons;

  @NonNull
  public final ImageButton sizeLess;

  @NonNull
  public final ImageButton sizeMore;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView sizeTitle;

  @NonNull
  public final ImageButton textAlignCenter;

  @NonNull
  public final ImageButton textAlignLeft;

  @NonNull
  public final ImageButton textAlignRight;

  /**
   * Stores the references unchanged and checks nothing, because bind has already rejected every
   * null.
   */
  private FragmentCardTextSubBinding(@NonNull ScrollView rootView, @NonNull TextView alignmentTitle,
      @NonNull LinearLayout colorButton, @NonNull TextView colorTitle,
      @NonNull LinearLayout fontButton, @NonNull TextView fontText, @NonNull TextView fontTitle,
      @NonNull LinearLayout lineSpaceButtons, @NonNull ImageButton lineSpaceLess,
      @NonNull ImageButton lineSpaceMore, @NonNull TextView lineSpaceText,
      @NonNull TextView lineSpaceTitle, @NonNull ColorSelectionButton selectedColor,
      @NonNull LinearLayout sizeButtons, @NonNull ImageButton sizeLess,
      @NonNull ImageButton sizeMore, @NonNull TextView sizeText, @NonNull TextView sizeTitle,
      @NonNull ImageButton textAlignCenter, @NonNull ImageButton textAlignLeft,
      @NonNull ImageButton textAlignRight) {
    this.rootView = rootView;
    this.alignmentTitle = alignmentTitle;
    this.colorButton = colorButton;
    this.colorTitle = colorTitle;
    this.fontButton = fontButton;
    this.fontText = fontText;
    this.fontTitle = fontTitle;
    this.lineSpaceButtons = lineSpaceButtons;
    this.lineSpaceLess = lineSpaceLess;
    this.lineSpaceMore = lineSpaceMore;
    this.lineSpaceText = lineSpaceText;
    this.lineSpaceTitle = lineSpaceTitle;
    this.selectedColor = selectedColor;
    this.sizeButtons = sizeButtons;
    this.sizeLess = sizeLess;
    this.sizeMore = sizeMore;
    this.sizeText = sizeText;
    this.sizeTitle = sizeTitle;
    this.textAlignCenter = textAlignCenter;
    this.textAlignLeft = textAlignLeft;
    this.textAlignRight = textAlignRight;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardTextSubBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached; the
    // caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardTextSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters for the root, and
    // attaching is left to the step below. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_card_text_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Returns a binding only if all twenty children are present under rootView.
   */
  @NonNull
  public static FragmentCardTextSubBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with id holding the id that was not found.
    int id;
    missingId: {
      // Each lookup sets id before searching, so the id left after a break is the one that failed.
      // If font_text and size_text were both absent, only font_text would be reported because it
      // comes first.
      id = R.id.alignment_title;
      TextView alignmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (alignmentTitle == null) {
        break missingId;
      }

      id = R.id.color_button;
      LinearLayout colorButton = ViewBindings.findChildViewById(rootView, id);
      if (colorButton == null) {
        break missingId;
      }

      id = R.id.color_title;
      TextView colorTitle = ViewBindings.findChildViewById(rootView, id);
      if (colorTitle == null) {
        break missingId;
      }

      id = R.id.font_button;
      LinearLayout fontButton = ViewBindings.findChildViewById(rootView, id);
      if (fontButton == null) {
        break missingId;
      }

      id = R.id.font_text;
      TextView fontText = ViewBindings.findChildViewById(rootView, id);
      if (fontText == null) {
        break missingId;
      }

      id = R.id.font_title;
      TextView fontTitle = ViewBindings.findChildViewById(rootView, id);
      if (fontTitle == null) {
        break missingId;
      }

      id = R.id.line_space_buttons;
      LinearLayout lineSpaceButtons = ViewBindings.findChildViewById(rootView, id);
      if (lineSpaceButtons == null) {
        break missingId;
      }

      id = R.id.line_space_less;
      ImageButton lineSpaceLess = ViewBindings.findChildViewById(rootView, id);
      if (lineSpaceLess == null) {
        break missingId;
      }

      id = R.id.line_space_more;
      ImageButton lineSpaceMore = ViewBindings.findChildViewById(rootView, id);
      if (lineSpaceMore == null) {
        break missingId;
      }

      id = R.id.line_space_text;
      TextView lineSpaceText = ViewBindings.findChildViewById(rootView, id);
      if (lineSpaceText == null) {
        break missingId;
      }

      id = R.id.line_space_title;
      TextView lineSpaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineSpaceTitle == null) {
        break missingId;
      }

      id = R.id.selected_color;
      // Because findChildViewById is generic, a child found with the wrong class fails with
      // ClassCastException at this assignment rather than returning null.
      ColorSelectionButton selectedColor = ViewBindings.findChildViewById(rootView, id);
      if (selectedColor == null) {
        break missingId;
      }

      id = R.id.size_buttons;
      LinearLayout sizeButtons = ViewBindings.findChildViewById(rootView, id);
      if (sizeButtons == null) {
        break missingId;
      }

      id = R.id.size_less;
      ImageButton sizeLess = ViewBindings.findChildViewById(rootView, id);
      if (sizeLess == null) {
        break missingId;
      }

      id = R.id.size_more;
      ImageButton sizeMore = ViewBindings.findChildViewById(rootView, id);
      if (sizeMore == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.size_title;
      TextView sizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (sizeTitle == null) {
        break missingId;
      }

      id = R.id.text_align_center;
      ImageButton textAlignCenter = ViewBindings.findChildViewById(rootView, id);
      if (textAlignCenter == null) {
        break missingId;
      }

      id = R.id.text_align_left;
      ImageButton textAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (textAlignLeft == null) {
        break missingId;
      }

      id = R.id.text_align_right;
      ImageButton textAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (textAlignRight == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a root that is not a
      // ScrollView is reported only once all lookups pass.
      return new FragmentCardTextSubBinding((ScrollView) rootView, alignmentTitle, colorButton,
          colorTitle, fontButton, fontText, fontTitle, lineSpaceButtons, lineSpaceLess,
          lineSpaceMore, lineSpaceText, lineSpaceTitle, selectedColor, sizeButtons, sizeLess,
          sizeMore, sizeText, sizeTitle, textAlignCenter, textAlignLeft, textAlignRight);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
