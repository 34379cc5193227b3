/*
 * Wraps the item_order_product layout, a ConstraintLayout containing an AlbumPageView, a
 * CardPageView, a page-view container, a product info LinearLayout, a name, four subtexts, edit
 * and reorder text views and a separator. Both inflate overloads inflate detached and hand the
 * root to bind. bind resolves twelve children by ID and takes the root itself as a thirteenth
 * field. Both page view types are required children, so the layout must hold an AlbumPageView and
 * a CardPageView at the same time or bind throws.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.pageViews.AlbumPageView;
import fr.tordalio.tordalio.customViews.pageViews.CardPageView;

public final class ItemOrderProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlbumPageView albumPageview;

  @NonNull
  public final CardPageView cardPageview;

  /**
   * The same object as rootView, exposed under its layout name; this field and getRoot() return
   * one view.
   */
  @NonNull
  public final ConstraintLayout itemOrderProductLayout;

  /**
   * The edit and reorder controls are typed as TextView, so click handling goes through the plain
   * View listener API.
   */
  @NonNull
  public final TextView productEditButton;

  @NonNull
  public final LinearLayout productInfosLayout;

  @NonNull
  public final TextView productName;

  @NonNull
  public final ConstraintLayout productPageViewContainer;

  @NonNull
  public final TextView productReorderButton;

  @NonNull
  public final View productSeparator;

  @NonNull
  public final TextView subtext1;

  @NonNull
  public final TextView subtext2;

  @NonNull
  public final TextView subtext3;

  @NonNull
  public final TextView subtext4;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded. The root arrives
   * twice, as rootView and as itemOrderProductLayout.
   */
  private ItemOrderProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlbumPageView albumPageview, @NonNull CardPageView cardPageview,
      @NonNull ConstraintLayout itemOrderProductLayout, @NonNull TextView productEditButton,
      @NonNull LinearLayout productInfosLayout, @NonNull TextView productName,
      @NonNull ConstraintLayout productPageViewContainer, @NonNull TextView productReorderButton,
      @NonNull View productSeparator, @NonNull TextView subtext1, @NonNull TextView subtext2,
      @NonNull TextView subtext3, @NonNull TextView subtext4) {
    this.rootView = rootView;
    this.albumPageview = albumPageview;
    this.cardPageview = cardPageview;
    this.itemOrderProductLayout = itemOrderProductLayout;
    this.productEditButton = productEditButton;
    this.productInfosLayout = productInfosLayout;
    this.productName = productName;
    this.productPageViewContainer = productPageViewContainer;
    this.productReorderButton = productReorderButton;
    this.productSeparator = productSeparator;
    this.subtext1 = subtext1;
    this.subtext2 = subtext2;
    this.subtext3 = subtext3;
    this.subtext4 = subtext4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the call return the item root that bind expects. Attaching happens
    // by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderProductBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.album_pageview;
      AlbumPageView albumPageview = ViewBindings.findChildViewById(rootView, id);
      if (albumPageview == null) {
        break missingId;
      }

      // Checked right after album_pageview. If both page views are missing, the error names
      // album_pageview.
      id = R.id.card_pageview;
      CardPageView cardPageview = ViewBindings.findChildViewById(rootView, id);
      if (cardPageview == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup. The cast sits after the two page-view
      // lookups, so a root of the wrong type throws ClassCastException only once both page views
      // were found, and before any later missing ID can be reported.
      ConstraintLayout itemOrderProductLayout = (ConstraintLayout) rootView;

      id = R.id.product_edit_button;
      TextView productEditButton = ViewBindings.findChildViewById(rootView, id);
      if (productEditButton == null) {
        break missingId;
      }

      id = R.id.product_infos_layout;
      LinearLayout productInfosLayout = ViewBindings.findChildViewById(rootView, id);
      if (productInfosLayout == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      // Typed as ConstraintLayout. A view with this ID but another type fails the typed assignment
      // from findChildViewById with ClassCastException instead of taking the missing-ID path.
      id = R.id.product_page_view_container;
      ConstraintLayout productPageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (productPageViewContainer == null) {
        break missingId;
      }

      id = R.id.product_reorder_button;
      TextView productReorderButton = ViewBindings.findChildViewById(rootView, id);
      if (productReorderButton == null) {
        break missingId;
      }

      id = R.id.product_separator;
      View productSeparator = ViewBindings.findChildViewById(rootView, id);
      if (productSeparator == null) {
        break missingId;
      }

      // The four subtexts are looked up in number order, so with several missing the
      // lowest-numbered one is named.
      id = R.id.subtext_1;
      TextView subtext1 = ViewBindings.findChildViewById(rootView, id);
      if (subtext1 == null) {
        break missingId;
      }

      id = R.id.subtext_2;
      TextView subtext2 = ViewBindings.findChildViewById(rootView, id);
      if (subtext2 == null) {
        break missingId;
      }

      id = R.id.subtext_3;
      TextView subtext3 = ViewBindings.findChildViewById(rootView, id);
      if (subtext3 == null) {
        break missingId;
      }

      id = R.id.subtext_4;
      TextView subtext4 = ViewBindings.findChildViewById(rootView, id);
      if (subtext4 == null) {
        break missingId;
      }

      return new ItemOrderProductBinding((ConstraintLayout) rootView, albumPageview, cardPageview,
          itemOrderProductLayout, productEditButton, productInfosLayout, productName,
          productPageViewContainer, productReorderButton, productSeparator, subtext1, subtext2,
          subtext3, subtext4);
    }
    // id holds the ID of the failed lookup. For example, a layout lacking subtext_3 and subtext_4
    // yields a message ending in id/subtext_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
