/*
 * Binds the fragment_card_details layout, whose root is a ViewFlipper, to an object holding final
 * references to 36 descendant views, including four groups that each pair a ConstraintLayout with
 * title, status and content text views. The inflate overloads build the tree and pass its root to
 * bind. bind resolves every view once, in a fixed order, and either returns a fully populated
 * binding or throws naming the first absent id. After that, callers read the fields directly, and
 * getRoot gives the ViewFlipper to display or attach.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.CustomVerticalScrollView;
import fr.tordalio.tordalio.customViews.TordalioButton;

/**
 * Holds no state beyond the references set at construction. Because the fields are final, if the
 * layout later swaps out one of these views, the binding still points at the old one.
 */
public final class FragmentCardDetailsBinding implements ViewBinding {
  /**
   * The ViewFlipper the inflater returned; it is both the search root in bind and the value
   * getRoot hands back.
   */
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Guidelines take no drawing space, but bind treats them like any other required view, so
   * removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView cardEvent;

  @NonNull
  public final CheckBox cardFav;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView cardPrice;

  @NonNull
  public final TextView cardSize;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView colorsRecycler;

  /**
   * The delivery, envelope, paper and retouch groups each have a layout plus title, status and
   * content TextViews with the same prefix. The binding keeps all of them as flat fields, so it
   * records nothing about which text view sits inside which layout.
   */
  @NonNull
  public final TextView deliveryContent;

  @NonNull
  public final ConstraintLayout deliveryLayout;

  @NonNull
  public final TextView deliveryStatus;

  @NonNull
  public final TextView deliveryTitle;

  @NonNull
  public final TextView envelopeContent;

  @NonNull
  public final ConstraintLayout envelopeLayout;

  @NonNull
  public final TextView envelopeStatus;

  @NonNull
  public final TextView envelopeTitle;

  @NonNull
  public final Guideline imageGuideline;

  @NonNull
  public final RecyclerView imagesRecycler;

  @NonNull
  public final LinearLayout layoutDescription;

  @NonNull
  public final TextView paperContent;

  @NonNull
  public final ConstraintLayout paperLayout;

  @NonNull
  public final TextView paperStatus;

  @NonNull
  public final TextView paperTitle;

  @NonNull
  public final TextView retouchContent;

  @NonNull
  public final ConstraintLayout retouchLayout;

  @NonNull
  public final TextView retouchStatus;

  @NonNull
  public final TextView retouchTitle;

  @NonNull
  public final TextView sameRange;

  @NonNull
  public final RecyclerView sameRangeRecycler;

  @NonNull
  public final TextView sameStyle;

  @NonNull
  public final RecyclerView sameStyleRecycler;

  @NonNull
  public final CustomVerticalScrollView scrollDetails;

  /**
   * scrollDetailsBackground and scrollIndicator are typed as plain View, so any view class under
   * those ids satisfies bind.
   */
  @NonNull
  public final View scrollDetailsBackground;

  @NonNull
  public final View scrollIndicator;

  @NonNull
  public final TordalioButton validateButton;

  /**
   * Arguments arrive positionally from bind in field order. Many neighbours share a type; for
   * example, deliveryContent, deliveryStatus and deliveryTitle are all TextViews. Swapping two of
   * them at the call in bind would still compile and silently bind the wrong view.
   */
  private FragmentCardDetailsBinding(@NonNull ViewFlipper rootView, @NonNull ImageView backButton,
      @NonNull Guideline bottomGuideline, @NonNull TextView cardEvent, @NonNull CheckBox cardFav,
      @NonNull TextView cardName, @NonNull TextView cardPrice, @NonNull TextView cardSize,
      @NonNull ImageView closeButton, @NonNull RecyclerView colorsRecycler,
      @NonNull TextView deliveryContent, @NonNull ConstraintLayout deliveryLayout,
      @NonNull TextView deliveryStatus, @NonNull TextView deliveryTitle,
      @NonNull TextView envelopeContent, @NonNull ConstraintLayout envelopeLayout,
      @NonNull TextView envelopeStatus, @NonNull TextView envelopeTitle,
      @NonNull Guideline imageGuideline, @NonNull RecyclerView imagesRecycler,
      @NonNull LinearLayout layoutDescription, @NonNull TextView paperContent,
      @NonNull ConstraintLayout paperLayout, @NonNull TextView paperStatus,
      @NonNull TextView paperTitle, @NonNull TextView retouchContent,
      @NonNull ConstraintLayout retouchLayout, @NonNull TextView retouchStatus,
      @NonNull TextView retouchTitle, @NonNull TextView sameRange,
      @NonNull RecyclerView sameRangeRecycler, @NonNull TextView sameStyle,
      @NonNull RecyclerView sameStyleRecycler, @NonNull CustomVerticalScrollView scrollDetails,
      @NonNull View scrollDetailsBackground, @NonNull View scrollIndicator,
      @NonNull TordalioButton validateButton) {
    // Only assigns fields; no view is touched or configured here, so all setup is left to whoever
    // owns the binding.
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomGuideline = bottomGuideline;
    this.cardEvent = cardEvent;
    this.cardFav = cardFav;
    this.cardName = cardName;
    this.cardPrice = cardPrice;
    this.cardSize = cardSize;
    this.closeButton = closeButton;
    this.colorsRecycler = colorsRecycler;
    this.deliveryContent = deliveryContent;
    this.deliveryLayout = deliveryLayout;
    this.deliveryStatus = deliveryStatus;
    this.deliveryTitle = deliveryTitle;
    this.envelopeContent = envelopeContent;
    this.envelopeLayout = envelopeLayout;
    this.envelopeStatus = envelopeStatus;
    this.envelopeTitle = envelopeTitle;
    this.imageGuideline = imageGuideline;
    this.imagesRecycler = imagesRecycler;
    this.layoutDescription = layoutDescription;
    this.paperContent = paperContent;
    this.paperLayout = paperLayout;
    this.paperStatus = paperStatus;
    this.paperTitle = paperTitle;
    this.retouchContent = retouchContent;
    this.retouchLayout = retouchLayout;
    this.retouchStatus = retouchStatus;
    this.retouchTitle = retouchTitle;
    this.sameRange = sameRange;
    this.sameRangeRecycler = sameRangeRecycler;
    this.sameStyle = sameStyle;
    this.sameStyleRecycler = sameStyleRecycler;
    this.scrollDetails = scrollDetails;
    this.scrollDetailsBackground = scrollDetailsBackground;
    this.scrollIndicator = scrollIndicator;
    this.validateButton = validateButton;
  }

  /**
   * Narrows ViewBinding's View return type to ViewFlipper, so callers can switch the displayed
   * child without casting.
   */
  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent: the root is created detached and without
    // container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for LayoutParams; the false flag stops the inflater from
    // attaching, and attaching happens just below when asked. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_card_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCardDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break leaves id set to the view just looked up, and the success path returns from
    // inside the block, so the code after it runs only on a miss. For example, if card_name were
    // absent, back_button through card_fav would be found, id would equal R.id.card_name, and the
    // exception would name it.
    missingId: {
      // Lookups walk every child subtree of the ViewFlipper, including children not currently
      // displayed, so views on any page of the flipper are resolved. If two descendants share an
      // id, the one found first is bound.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.card_event;
      TextView cardEvent = ViewBindings.findChildViewById(rootView, id);
      if (cardEvent == null) {
        break missingId;
      }

      id = R.id.card_fav;
      CheckBox cardFav = ViewBindings.findChildViewById(rootView, id);
      if (cardFav == null) {
        break missingId;
      }

      id = R.id.card_name;
      TextView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.card_price;
      TextView cardPrice = ViewBindings.findChildViewById(rootView, id);
      if (cardPrice == null) {
        break missingId;
      }

      id = R.id.card_size;
      TextView cardSize = ViewBindings.findChildViewById(rootView, id);
      if (cardSize == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.colors_recycler;
      RecyclerView colorsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (colorsRecycler == null) {
        break missingId;
      }

      id = R.id.delivery_content;
      TextView deliveryContent = ViewBindings.findChildViewById(rootView, id);
      if (deliveryContent == null) {
        break missingId;
      }

      id = R.id.delivery_layout;
      ConstraintLayout deliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLayout == null) {
        break missingId;
      }

      id = R.id.delivery_status;
      TextView deliveryStatus = ViewBindings.findChildViewById(rootView, id);
      if (deliveryStatus == null) {
        break missingId;
      }

      id = R.id.delivery_title;
      TextView deliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTitle == null) {
        break missingId;
      }

      id = R.id.envelope_content;
      TextView envelopeContent = ViewBindings.findChildViewById(rootView, id);
      if (envelopeContent == null) {
        break missingId;
      }

      id = R.id.envelope_layout;
      ConstraintLayout envelopeLayout = ViewBindings.findChildViewById(rootView, id);
      if (envelopeLayout == null) {
        break missingId;
      }

      id = R.id.envelope_status;
      TextView envelopeStatus = ViewBindings.findChildViewById(rootView, id);
      if (envelopeStatus == null) {
        break missingId;
      }

      id = R.id.envelope_title;
      TextView envelopeTitle = ViewBindings.findChildViewById(rootView, id);
      if (envelopeTitle == null) {
        break missingId;
      }

      id = R.id.image_guideline;
      Guideline imageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideline == null) {
        break missingId;
      }

      id = R.id.images_recycler;
      RecyclerView imagesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imagesRecycler == null) {
        break missingId;
      }

      id = R.id.layout_description;
      LinearLayout layoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutDescription == null) {
        break missingId;
      }

      id = R.id.paper_content;
      TextView paperContent = ViewBindings.findChildViewById(rootView, id);
      if (paperContent == null) {
        break missingId;
      }

      id = R.id.paper_layout;
      ConstraintLayout paperLayout = ViewBindings.findChildViewById(rootView, id);
      if (paperLayout == null) {
        break missingId;
      }

      id = R.id.paper_status;
      TextView paperStatus = ViewBindings.findChildViewById(rootView, id);
      if (paperStatus == null) {
        break missingId;
      }

      id = R.id.paper_title;
      TextView paperTitle = ViewBindings.findChildViewById(rootView, id);
      if (paperTitle == null) {
        break missingId;
      }

      id = R.id.retouch_content;
      TextView retouchContent = ViewBindings.findChildViewById(rootView, id);
      if (retouchContent == null) {
        break missingId;
      }

      id = R.id.retouch_layout;
      ConstraintLayout retouchLayout = ViewBindings.findChildViewById(rootView, id);
      if (retouchLayout == null) {
        break missingId;
      }

      id = R.id.retouch_status;
      TextView retouchStatus = ViewBindings.findChildViewById(rootView, id);
      if (retouchStatus == null) {
        break missingId;
      }

      id = R.id.retouch_title;
      TextView retouchTitle = ViewBindings.findChildViewById(rootView, id);
      if (retouchTitle == null) {
        break missingId;
      }

      id = R.id.same_range;
      TextView sameRange = ViewBindings.findChildViewById(rootView, id);
      if (sameRange == null) {
        break missingId;
      }

      id = R.id.same_range_recycler;
      RecyclerView sameRangeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sameRangeRecycler == null) {
        break missingId;
      }

      id = R.id.same_style;
      TextView sameStyle = ViewBindings.findChildViewById(rootView, id);
      if (sameStyle == null) {
        break missingId;
      }

      id = R.id.same_style_recycler;
      RecyclerView sameStyleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sameStyleRecycler == null) {
        break missingId;
      }

      id = R.id.scroll_details;
      // Assigning the lookup result to a typed local inserts a cast. If the layout declares a
      // different class for scroll_details, this throws ClassCastException rather than reaching
      // the null check. The same applies to validate_button and TordalioButton.
      CustomVerticalScrollView scrollDetails = ViewBindings.findChildViewById(rootView, id);
      if (scrollDetails == null) {
        break missingId;
      }

      id = R.id.scroll_details_background;
      View scrollDetailsBackground = ViewBindings.findChildViewById(rootView, id);
      if (scrollDetailsBackground == null) {
        break missingId;
      }

      id = R.id.scroll_indicator;
      View scrollIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scrollIndicator == null) {
        break missingId;
      }

      id = R.id.validate_button;
      TordalioButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // Requires the inflated root to be a ViewFlipper; any other root type throws
      // ClassCastException here, even when all 36 lookups succeeded.
      return new FragmentCardDetailsBinding((ViewFlipper) rootView, backButton, bottomGuideline,
          cardEvent, cardFav, cardName, cardPrice, cardSize, closeButton, colorsRecycler,
          deliveryContent, deliveryLayout, deliveryStatus, deliveryTitle, envelopeContent,
          envelopeLayout, envelopeStatus, envelopeTitle, imageGuideline, imagesRecycler,
          layoutDescription, paperContent, paperLayout, paperStatus, paperTitle, retouchContent,
          retouchLayout, retouchStatus, retouchTitle, sameRange, sameRangeRecycler, sameStyle,
          sameStyleRecycler, scrollDetails, scrollDetailsBackground, scrollIndicator,
          validateButton);
    }
    // getResourceName yields the package-qualified name of the failing id, so the message
    // identifies the view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
