/*
 * Wraps an inflated account screen so callers reach its root ConstraintLayout and seventeen named
 * child views through final fields instead of repeated findViewById calls. Callers either use one
 * of the two inflate overloads or hand an existing view tree to bind, and both paths end in bind.
 * bind resolves every child by id and passes them to the private constructor. An instance is built
 * only if every lookup finds a view of the declared type, so none of its fields is ever null. A
 * missing child aborts the whole bind with a NullPointerException naming the first absent id.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.ItemClickable;
import fr.tordalio.tordalio.customViews.TordalioButton;

public final class FragmentAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemClickable aboutUsButton;

  @NonNull
  public final NestedScrollView accountList;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final ItemClickable cgvButton;

  @NonNull
  public final TordalioButton connectButton;

  @NonNull
  public final ItemClickable contactUsButton;

  @NonNull
  public final ItemClickable faqButton;

  @NonNull
  public final ItemClickable favoritesButton;

  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final ItemClickable informationsButton;

  @NonNull
  public final ItemClickable legalNoticeButton;

  @NonNull
  public final ItemClickable ordersButton;

  @NonNull
  public final ImageView pinkShape;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final LinearLayout thirdSection;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final View whiteMask;

  /**
   * Private so that instances come only from bind, which checks every view first; the constructor
   * itself stores the references as given without checking them.
   */
  private FragmentAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemClickable aboutUsButton, @NonNull NestedScrollView accountList,
      @NonNull TextView accountTitle, @NonNull ItemClickable cgvButton,
      @NonNull TordalioButton connectButton, @NonNull ItemClickable contactUsButton,
      @NonNull ItemClickable faqButton, @NonNull ItemClickable favoritesButton,
      @NonNull LinearLayout firstSection, @NonNull ItemClickable informationsButton,
      @NonNull ItemClickable legalNoticeButton, @NonNull ItemClickable ordersButton,
      @NonNull ImageView pinkShape, @NonNull LinearLayout secondSection,
      @NonNull LinearLayout thirdSection, @NonNull TextView versionText, @NonNull View whiteMask) {
    this.rootView = rootView;
    this.aboutUsButton = aboutUsButton;
    this.accountList = accountList;
    this.accountTitle = accountTitle;
    this.cgvButton = cgvButton;
    this.connectButton = connectButton;
    this.contactUsButton = contactUsButton;
    this.faqButton = faqButton;
    this.favoritesButton = favoritesButton;
    this.firstSection = firstSection;
    this.informationsButton = informationsButton;
    this.legalNoticeButton = legalNoticeButton;
    this.ordersButton = ordersButton;
    this.pinkShape = pinkShape;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.versionText = versionText;
    this.whiteMask = whiteMask;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container is available to build layout parameters for the root
   * and nothing is attached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when attachToParent is true. Passing parent still
    // lets the inflater build layout parameters for the root from it, while the explicit addView
    // below does the attaching, so bind receives the inflated layout and not the parent.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its id in id, so when a check fails and breaks out of the labeled
   * block, id still names the missing view and the lookups after it never run.
   */
  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.about_us_button;
      // The generic lookup is assigned to an ItemClickable, so a view with this id but another
      // type fails here with ClassCastException rather than giving null.
      ItemClickable aboutUsButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsButton == null) {
        break missingId;
      }

      id = R.id.account_list;
      NestedScrollView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.account_title;
      TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.cgv_button;
      ItemClickable cgvButton = ViewBindings.findChildViewById(rootView, id);
      if (cgvButton == null) {
        break missingId;
      }

      id = R.id.connect_button;
      TordalioButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.contact_us_button;
      ItemClickable contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.faq_button;
      ItemClickable faqButton = ViewBindings.findChildViewById(rootView, id);
      if (faqButton == null) {
        break missingId;
      }

      id = R.id.favorites_button;
      ItemClickable favoritesButton = ViewBindings.findChildViewById(rootView, id);
      if (favoritesButton == null) {
        break missingId;
      }

      id = R.id.first_section;
      LinearLayout firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = R.id.informations_button;
      ItemClickable informationsButton = ViewBindings.findChildViewById(rootView, id);
      if (informationsButton == null) {
        break missingId;
      }

      id = R.id.legal_notice_button;
      ItemClickable legalNoticeButton = ViewBindings.findChildViewById(rootView, id);
      if (legalNoticeButton == null) {
        break missingId;
      }

      id = R.id.orders_button;
      ItemClickable ordersButton = ViewBindings.findChildViewById(rootView, id);
      if (ordersButton == null) {
        break missingId;
      }

      id = R.id.pink_shape;
      ImageView pinkShape = ViewBindings.findChildViewById(rootView, id);
      if (pinkShape == null) {
        break missingId;
      }

      id = R.id.second_section;
      LinearLayout secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = R.id.third_section;
      LinearLayout thirdSection = ViewBindings.findChildViewById(rootView, id);
      if (thirdSection == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.white_mask;
      View whiteMask = ViewBindings.findChildViewById(rootView, id);
      if (whiteMask == null) {
        break missingId;
      }

      // The root cast comes only after every child was found, so a tree whose root is not a
      // ConstraintLayout passes all lookups and then fails with ClassCastException instead of the
      // missing-view error.
      return new FragmentAccountBinding((ConstraintLayout) rootView, aboutUsButton, accountList,
          accountTitle, cgvButton, connectButton, contactUsButton, faqButton, favoritesButton,
          firstSection, informationsButton, legalNoticeButton, ordersButton, pinkShape,
          secondSection, thirdSection, versionText, whiteMask);
    }
    // Reached only when a view is missing. The message reads, for example, "Missing required view
    // with ID: fr.tordalio.tordalio:id/about_us_button".
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException although no argument was null; the message, not the
    // exception type, tells that a required child view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
