/*
 * Holds typed references to the views of the fragment_card_envelopes layout, whose root is a
 * ViewFlipper rather than a ConstraintLayout. Both inflate overloads inflate that layout and pass
 * its root to bind. bind resolves each required child by id in turn and builds the binding only
 * when all of them exist; otherwise it throws with the first missing id. The root also serves as
 * mainFlipper, so getRoot() and mainFlipper refer to the same flipper. Instances are immutable
 * once built.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.BottomButton;

public final class FragmentCardEnvelopesBinding implements ViewBinding {
  /**
   * Private handle on the root flipper, returned by getRoot; bind fills it and mainFlipper from
   * the same view.
   */
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView colorCount;

  @NonNull
  public final TextView cornerPrice;

  @NonNull
  public final TextView cornersText;

  @NonNull
  public final GridLayout detailsPriceLayout;

  @NonNull
  public final ImageView envelopeImage;

  @NonNull
  public final TextView envelopeName;

  @NonNull
  public final TextView envelopeQuantityPrice;

  @NonNull
  public final TextView envelopeQuantityText;

  @NonNull
  public final RecyclerView envelopeRecycler;

  /**
   * The guidelines are looked up like any other view, so the layout must declare both with ids, or
   * bind fails.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Filled from the root itself rather than by id lookup, because the lookups only search the
   * root's descendants.
   */
  @NonNull
  public final ViewFlipper mainFlipper;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final TextView quantityPrice;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final BottomButton validateButton;

  /**
   * Only bind calls this, once all eighteen looked-up views are non-null and the root has been
   * cast.
   */
  private FragmentCardEnvelopesBinding(@NonNull ViewFlipper rootView, @NonNull ImageView backButton,
      @NonNull TextView colorCount, @NonNull TextView cornerPrice, @NonNull TextView cornersText,
      @NonNull GridLayout detailsPriceLayout, @NonNull ImageView envelopeImage,
      @NonNull TextView envelopeName, @NonNull TextView envelopeQuantityPrice,
      @NonNull TextView envelopeQuantityText, @NonNull RecyclerView envelopeRecycler,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ViewFlipper mainFlipper, @NonNull ConstraintLayout priceLayout,
      @NonNull TextView quantityPrice, @NonNull TextView quantityText, @NonNull Toolbar toolbar,
      @NonNull TextView totalPrice, @NonNull BottomButton validateButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.colorCount = colorCount;
    this.cornerPrice = cornerPrice;
    this.cornersText = cornersText;
    this.detailsPriceLayout = detailsPriceLayout;
    this.envelopeImage = envelopeImage;
    this.envelopeName = envelopeName;
    this.envelopeQuantityPrice = envelopeQuantityPrice;
    this.envelopeQuantityText = envelopeQuantityText;
    this.envelopeRecycler = envelopeRecycler;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.mainFlipper = mainFlipper;
    this.priceLayout = priceLayout;
    this.quantityPrice = quantityPrice;
    this.quantityText = quantityText;
    this.toolbar = toolbar;
    this.totalPrice = totalPrice;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    // Typed as ViewFlipper, so callers can switch the root's displayed child without casting.
    return rootView;
  }

  @NonNull
  public static FragmentCardEnvelopesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are dropped and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardEnvelopesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater build layout params for that
    // parent. It still returns the flipper itself, which bind later casts.
    View root = inflater.inflate(R.layout.fragment_card_envelopes, parent, false);
    if (attachToParent) {
      // The root is attached before binding, so if a required view is missing, the exception comes
      // after the root has already joined the parent. parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardEnvelopesBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Each id is tried in field order, and a null result leaves id set to that view. For example,
    // if color_count is absent, the lookups from corner_price onward are skipped and the message
    // names color_count.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.color_count;
      TextView colorCount = ViewBindings.findChildViewById(rootView, id);
      if (colorCount == null) {
        break missingId;
      }

      id = R.id.corner_price;
      TextView cornerPrice = ViewBindings.findChildViewById(rootView, id);
      if (cornerPrice == null) {
        break missingId;
      }

      id = R.id.corners_text;
      TextView cornersText = ViewBindings.findChildViewById(rootView, id);
      if (cornersText == null) {
        break missingId;
      }

      id = R.id.details_price_layout;
      GridLayout detailsPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsPriceLayout == null) {
        break missingId;
      }

      id = R.id.envelope_image;
      ImageView envelopeImage = ViewBindings.findChildViewById(rootView, id);
      if (envelopeImage == null) {
        break missingId;
      }

      id = R.id.envelope_name;
      TextView envelopeName = ViewBindings.findChildViewById(rootView, id);
      if (envelopeName == null) {
        break missingId;
      }

      id = R.id.envelope_quantity_price;
      TextView envelopeQuantityPrice = ViewBindings.findChildViewById(rootView, id);
      if (envelopeQuantityPrice == null) {
        break missingId;
      }

      id = R.id.envelope_quantity_text;
      TextView envelopeQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (envelopeQuantityText == null) {
        break missingId;
      }

      id = R.id.envelope_recycler;
      RecyclerView envelopeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (envelopeRecycler == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      // The root's own id cannot be reached by the child lookups, so it is cast directly. If the
      // inflated root is not a ViewFlipper, this throws ClassCastException.
      ViewFlipper mainFlipper = (ViewFlipper) rootView;

      id = R.id.price_layout;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.quantity_price;
      TextView quantityPrice = ViewBindings.findChildViewById(rootView, id);
      if (quantityPrice == null) {
        break missingId;
      }

      id = R.id.quantity_text;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.validate_button;
      // The lookup's result type comes from this assignment. A view of another class registered
      // under this id fails with ClassCastException here instead of being reported missing.
      BottomButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded; the same root is cast again for the
      // private field.
      return new FragmentCardEnvelopesBinding((ViewFlipper) rootView, backButton, colorCount,
          cornerPrice, cornersText, detailsPriceLayout, envelopeImage, envelopeName,
          envelopeQuantityPrice, envelopeQuantityText, envelopeRecycler, guidelineEnd,
          guidelineStart, mainFlipper, priceLayout, quantityPrice, quantityText, toolbar,
          totalPrice, validateButton);
    }
    // getResourceName gives the full name, such as package:id/total_price. It throws
    // Resources.NotFoundException itself if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout missing a view fails when bind runs rather than
    // later when the field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
