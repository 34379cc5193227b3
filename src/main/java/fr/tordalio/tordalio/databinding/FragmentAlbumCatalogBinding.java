/*
 * Binds the fragment_album_catalog layout, whose root is a ViewFlipper, to a back button, a
 * toolbar, its title and a RecyclerView. The root is exposed twice: getRoot and the catalogFlipper
 * field return the same ViewFlipper, since bind takes catalogFlipper from the root itself rather
 * than by id lookup. Both inflate overloads go through bind, which throws a NullPointerException
 * naming the first missing child id.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

public final class FragmentAlbumCatalogBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * The root object itself, never found by id lookup, so bind does not check its id.
   */
  @NonNull
  public final ViewFlipper catalogFlipper;

  @NonNull
  public final RecyclerView catalogRecycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentAlbumCatalogBinding(@NonNull ViewFlipper rootView,
      @NonNull ImageView backButton, @NonNull ViewFlipper catalogFlipper,
      @NonNull RecyclerView catalogRecycler, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.catalogFlipper = catalogFlipper;
    this.catalogRecycler = catalogRecycler;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attach false so bind gets the flipper, not the parent; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_album_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumCatalogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Cast rather than looked up, because the root is the flipper. A root of another type fails
      // here with ClassCastException, after back_button was found but before catalog_recycler is
      // checked.
      ViewFlipper catalogFlipper = (ViewFlipper) rootView;

      id = R.id.catalog_recycler;
      RecyclerView catalogRecycler = ViewBindings.findChildViewById(rootView, id);
      if (catalogRecycler == null) {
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

      // Casts the same root again; the cast for catalogFlipper already guarantees it succeeds.
      return new FragmentAlbumCatalogBinding((ViewFlipper) rootView, backButton, catalogFlipper,
          catalogRecycler, toolbar, toolbarTitle);
    }
    // Names the first missing id in lookup order, for example
    // "fr.tordalio.tordalio:id/back_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
