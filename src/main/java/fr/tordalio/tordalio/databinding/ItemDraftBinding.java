/*
 * Binds the item_draft layout to its ConstraintLayout root and ten children. The children are
 * album and card page views with their container, text views for date, model, name, size and sync
 * text, a menu ImageView and a Guideline. inflate turns the layout into a view tree and passes it
 * to bind, which looks each child up by id. The binding is built only when all ten are found. The
 * binding sets no content itself; callers fill the views through its public fields, which never
 * change after construction.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.pageViews.AlbumPageView;
import fr.tordalio.tordalio.customViews.pageViews.CardPageView;

/**
 * ViewBinding d'un item du RecyclerView des brouillons
 */
public final class ItemDraftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both page views are required by bind with no condition, so item_draft must define
   * draft_album_pageview and draft_card_pageview together.
   */
  @NonNull
  public final AlbumPageView draftAlbumPageview;

  @NonNull
  public final CardPageView draftCardPageview;

  @NonNull
  public final TextView draftDate;

  @NonNull
  public final ImageView draftMenu;

  @NonNull
  public final TextView draftModel;

  @NonNull
  public final TextView draftName;

  @NonNull
  public final ConstraintLayout draftPageviewContainer;

  @NonNull
  public final TextView draftSize;

  @NonNull
  public final TextView draftSyncText;

  /**
   * A Guideline only positions other views inside a ConstraintLayout, yet bind still requires it,
   * so removing it from the layout makes bind throw. The id name guideline also appears in
   * item_favorites. Lookups are scoped to each root, so the shared name does not clash.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Private: reached only from bind, after every view was found.
   */
  private ItemDraftBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlbumPageView draftAlbumPageview, @NonNull CardPageView draftCardPageview,
      @NonNull TextView draftDate, @NonNull ImageView draftMenu, @NonNull TextView draftModel,
      @NonNull TextView draftName, @NonNull ConstraintLayout draftPageviewContainer,
      @NonNull TextView draftSize, @NonNull TextView draftSyncText, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.draftAlbumPageview = draftAlbumPageview;
    this.draftCardPageview = draftCardPageview;
    this.draftDate = draftDate;
    this.draftMenu = draftMenu;
    this.draftModel = draftModel;
    this.draftName = draftName;
    this.draftPageviewContainer = draftPageviewContainer;
    this.draftSize = draftSize;
    this.draftSyncText = draftSyncText;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the layout_ attributes of the root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. A true attachToParent is handled by the addView below, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDraftBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, reported in the exception below.
    int id;
    // Lookups follow the field order and stop at the first null. If both draft_date and draft_size
    // are missing, only draft_date is reported because it comes first.
    missingId: {
      id = R.id.draft_album_pageview;
      AlbumPageView draftAlbumPageview = ViewBindings.findChildViewById(rootView, id);
      if (draftAlbumPageview == null) {
        break missingId;
      }

      id = R.id.draft_card_pageview;
      CardPageView draftCardPageview = ViewBindings.findChildViewById(rootView, id);
      if (draftCardPageview == null) {
        break missingId;
      }

      id = R.id.draft_date;
      TextView draftDate = ViewBindings.findChildViewById(rootView, id);
      if (draftDate == null) {
        break missingId;
      }

      id = R.id.draft_menu;
      ImageView draftMenu = ViewBindings.findChildViewById(rootView, id);
      if (draftMenu == null) {
        break missingId;
      }

      id = R.id.draft_model;
      TextView draftModel = ViewBindings.findChildViewById(rootView, id);
      if (draftModel == null) {
        break missingId;
      }

      id = R.id.draft_name;
      TextView draftName = ViewBindings.findChildViewById(rootView, id);
      if (draftName == null) {
        break missingId;
      }

      id = R.id.draft_pageview_container;
      ConstraintLayout draftPageviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (draftPageviewContainer == null) {
        break missingId;
      }

      id = R.id.draft_size;
      TextView draftSize = ViewBindings.findChildViewById(rootView, id);
      if (draftSize == null) {
        break missingId;
      }

      id = R.id.draft_sync_text;
      TextView draftSyncText = ViewBindings.findChildViewById(rootView, id);
      if (draftSyncText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout with no check. On a view whose root has another type,
      // this throws ClassCastException only after all ten children were found.
      return new ItemDraftBinding((ConstraintLayout) rootView, draftAlbumPageview, draftCardPageview,
          draftDate, draftMenu, draftModel, draftName, draftPageviewContainer, draftSize,
          draftSyncText, guideline);
    }
    // For example, if draft_name is absent the message ends in
    // "fr.tordalio.tordalio:id/draft_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
