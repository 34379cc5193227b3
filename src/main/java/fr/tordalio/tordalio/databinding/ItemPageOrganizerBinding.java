/*
 * Holds typed references to the item_page_organizer layout: its ConstraintLayout root plus eight
 * children. These are two AlbumPageView pages with a TextView number each, two inner
 * ConstraintLayouts, an ImageView and one more TextView. Both inflate overloads end in bind, which
 * looks up each child by id in a fixed order. bind then either builds the holder from all eight or
 * throws on the first one that is absent. Every field is final and set once through the private
 * constructor, so a binding never exists with a view missing.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.pageViews.AlbumPageView;

public final class ItemPageOrganizerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addPage;

  @NonNull
  public final TextView deletePage;

  @NonNull
  public final ConstraintLayout doublePage;

  @NonNull
  public final ConstraintLayout doublePageBorder;

  @NonNull
  public final TextView leftNumber;

  @NonNull
  public final AlbumPageView leftPage;

  @NonNull
  public final TextView rightNumber;

  @NonNull
  public final AlbumPageView rightPage;

  /**
   * Reachable only from bind, after all eight lookups have succeeded.
   */
  private ItemPageOrganizerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addPage,
      @NonNull TextView deletePage, @NonNull ConstraintLayout doublePage,
      @NonNull ConstraintLayout doublePageBorder, @NonNull TextView leftNumber,
      @NonNull AlbumPageView leftPage, @NonNull TextView rightNumber,
      @NonNull AlbumPageView rightPage) {
    this.rootView = rootView;
    this.addPage = addPage;
    this.deletePage = deletePage;
    this.doublePage = doublePage;
    this.doublePageBorder = doublePageBorder;
    this.leftNumber = leftNumber;
    this.leftPage = leftPage;
    this.rightNumber = rightNumber;
    this.rightPage = rightPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPageOrganizerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPageOrganizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent shape the layout params. The
    // addView below then attaches only on request and needs a non-null parent when it does.
    View root = inflater.inflate(R.layout.item_page_organizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPageOrganizerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss. If leftPage and rightPage were
    // both absent, id would hold R.id.leftPage at the break and only that name would be reported.
    missingId: {
      id = R.id.addPage;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at this assignment rather than yielding null.
      ImageView addPage = ViewBindings.findChildViewById(rootView, id);
      if (addPage == null) {
        break missingId;
      }

      id = R.id.deletePage;
      TextView deletePage = ViewBindings.findChildViewById(rootView, id);
      if (deletePage == null) {
        break missingId;
      }

      id = R.id.doublePage;
      ConstraintLayout doublePage = ViewBindings.findChildViewById(rootView, id);
      if (doublePage == null) {
        break missingId;
      }

      id = R.id.doublePageBorder;
      ConstraintLayout doublePageBorder = ViewBindings.findChildViewById(rootView, id);
      if (doublePageBorder == null) {
        break missingId;
      }

      id = R.id.leftNumber;
      TextView leftNumber = ViewBindings.findChildViewById(rootView, id);
      if (leftNumber == null) {
        break missingId;
      }

      id = R.id.leftPage;
      AlbumPageView leftPage = ViewBindings.findChildViewById(rootView, id);
      if (leftPage == null) {
        break missingId;
      }

      id = R.id.rightNumber;
      TextView rightNumber = ViewBindings.findChildViewById(rootView, id);
      if (rightNumber == null) {
        break missingId;
      }

      id = R.id.rightPage;
      AlbumPageView rightPage = ViewBindings.findChildViewById(rootView, id);
      if (rightPage == null) {
        break missingId;
      }

      return new ItemPageOrganizerBinding((ConstraintLayout) rootView, addPage, deletePage,
          doublePage, doublePageBorder, leftNumber, leftPage, rightNumber, rightPage);
    }
    // getResourceName turns the id into a full name of the form package:id/entry for the message,
    // and throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
