/*
 * Holds typed references to the views of the fragment_home layout, whose root is a
 * ConstraintLayout: two RadioButtons, a RadioGroup, a nested ConstraintLayout, a ViewPager2 and a
 * TextView. inflate builds the tree and calls bind, which looks the six views up in order and
 * throws a NullPointerException naming the first id it cannot find.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import fr.tordalio.tordalio.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The private root passed to bind; code outside this class reaches it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton albumTab;

  @NonNull
  public final RadioButton cardTab;

  @NonNull
  public final ConstraintLayout homeMenu;

  @NonNull
  public final ViewPager2 homePager;

  @NonNull
  public final RadioGroup homeTabs;

  @NonNull
  public final TextView lastDraftButton;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton albumTab,
      @NonNull RadioButton cardTab, @NonNull ConstraintLayout homeMenu,
      @NonNull ViewPager2 homePager, @NonNull RadioGroup homeTabs,
      @NonNull TextView lastDraftButton) {
    this.rootView = rootView;
    this.albumTab = albumTab;
    this.cardTab = cardTab;
    this.homeMenu = homeMenu;
    this.homePager = homePager;
    this.homeTabs = homeTabs;
    this.lastDraftButton = lastDraftButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and the addView below attaches it when requested; that call
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out leaves the failing id for the error
    // message below.
    missingId: {
      id = R.id.album_tab;
      RadioButton albumTab = ViewBindings.findChildViewById(rootView, id);
      if (albumTab == null) {
        break missingId;
      }

      id = R.id.card_tab;
      RadioButton cardTab = ViewBindings.findChildViewById(rootView, id);
      if (cardTab == null) {
        break missingId;
      }

      id = R.id.home_menu;
      ConstraintLayout homeMenu = ViewBindings.findChildViewById(rootView, id);
      if (homeMenu == null) {
        break missingId;
      }

      id = R.id.home_pager;
      ViewPager2 homePager = ViewBindings.findChildViewById(rootView, id);
      if (homePager == null) {
        break missingId;
      }

      id = R.id.home_tabs;
      RadioGroup homeTabs = ViewBindings.findChildViewById(rootView, id);
      if (homeTabs == null) {
        break missingId;
      }

      id = R.id.last_draft_button;
      TextView lastDraftButton = ViewBindings.findChildViewById(rootView, id);
      if (lastDraftButton == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is called directly on a view that is not a
      // ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, albumTab, cardTab, homeMenu,
          homePager, homeTabs, lastDraftButton);
    }
    // Example: with album_tab and card_tab present but home_menu absent, id is R.id.home_menu
    // here, and the exception message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
