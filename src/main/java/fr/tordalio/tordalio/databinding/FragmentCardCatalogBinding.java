/*
 * Gives typed, final access to the views of the card catalog screen, whose root is a ViewFlipper
 * rather than a ConstraintLayout. The layout holds a catalog RecyclerView, a loading ProgressBar,
 * search controls, a filter button with a badge and count, and a toolbar. inflate builds
 * R.layout.fragment_card_catalog and hands the root to bind. bind resolves thirteen child views by
 * id in a fixed order and throws, naming the first id it cannot find. Only a fully resolved layout
 * yields an instance.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class FragmentCardCatalogBinding implements ViewBinding {
  /**
   * The root is a ViewFlipper, so the view given to bind must be one; the cast happens when the
   * instance is built.
   */
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView canScrollIcon;

  @NonNull
  public final RecyclerView catalogRecycler;

  @NonNull
  public final ConstraintLayout filterBadge;

  @NonNull
  public final TextView filterCount;

  @NonNull
  public final ImageView filtersButton;

  @NonNull
  public final ProgressBar loadMore;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final ImageView searchCross;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind once all thirteen lookups have succeeded.
   */
  private FragmentCardCatalogBinding(@NonNull ViewFlipper rootView, @NonNull ImageView backButton,
      @NonNull ImageView canScrollIcon, @NonNull RecyclerView catalogRecycler,
      @NonNull ConstraintLayout filterBadge, @NonNull TextView filterCount,
      @NonNull ImageView filtersButton, @NonNull ProgressBar loadMore,
      @NonNull ImageView searchButton, @NonNull ImageView searchCross,
      @NonNull ConstraintLayout searchLayout, @NonNull TextView searchText,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.canScrollIcon = canScrollIcon;
    this.catalogRecycler = catalogRecycler;
    this.filterBadge = filterBadge;
    this.filterCount = filterCount;
    this.filtersButton = filtersButton;
    this.loadMore = loadMore;
    this.searchButton = searchButton;
    this.searchCross = searchCross;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Narrows the ViewBinding return type to ViewFlipper, so callers can use ViewFlipper methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root gets no parent LayoutParams and the caller adds it to
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the ViewFlipper root rather than parent;
    // parent must be non-null if attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_card_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardCatalogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow field order; with back_button and toolbar_title both absent, only
      // back_button is named.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.can_scroll_icon;
      ImageView canScrollIcon = ViewBindings.findChildViewById(rootView, id);
      if (canScrollIcon == null) {
        break missingId;
      }

      id = R.id.catalog_recycler;
      RecyclerView catalogRecycler = ViewBindings.findChildViewById(rootView, id);
      if (catalogRecycler == null) {
        break missingId;
      }

      id = R.id.filter_badge;
      // findChildViewById is generic, so if filter_badge exists but is not a ConstraintLayout,
      // this assignment throws ClassCastException instead of breaking out.
      ConstraintLayout filterBadge = ViewBindings.findChildViewById(rootView, id);
      if (filterBadge == null) {
        break missingId;
      }

      id = R.id.filter_count;
      TextView filterCount = ViewBindings.findChildViewById(rootView, id);
      if (filterCount == null) {
        break missingId;
      }

      id = R.id.filters_button;
      ImageView filtersButton = ViewBindings.findChildViewById(rootView, id);
      if (filtersButton == null) {
        break missingId;
      }

      id = R.id.load_more;
      ProgressBar loadMore = ViewBindings.findChildViewById(rootView, id);
      if (loadMore == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_cross;
      ImageView searchCross = ViewBindings.findChildViewById(rootView, id);
      if (searchCross == null) {
        break missingId;
      }

      id = R.id.search_layout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The ViewFlipper cast runs only after all thirteen lookups, so a root of another type
      // throws ClassCastException only once every child is found.
      return new FragmentCardCatalogBinding((ViewFlipper) rootView, backButton, canScrollIcon,
          catalogRecycler, filterBadge, filterCount, filtersButton, loadMore, searchButton,
          searchCross, searchLayout, searchText, toolbar, toolbarTitle);
    }
    // id holds the first id that failed; getResourceName gives package:type/name, so a missing
    // load_more yields a message ending in id/load_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
