/*
 * Binds the eight child views of the fragment_card_papers layout under a ConstraintLayout root,
 * including the project views IncentiveView and BottomButton. Either inflate overload produces the
 * root and forwards it to bind, and bind can also be called on a root obtained elsewhere. bind
 * checks each id in field order. It returns a fully populated binding whose fields never change,
 * or throws naming the first id not found.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.BottomButton;
import fr.tordalio.tordalio.customViews.IncentiveView;

public final class FragmentCardPapersBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as the view whose descendants fill the public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final IncentiveView incentiveView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView paperButton;

  @NonNull
  public final RecyclerView paperRecycler;

  @NonNull
  public final Spinner quantitySpinner;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BottomButton validateButton;

  /**
   * Private so that every instance comes from bind, which checks that each argument is non-null
   * first.
   */
  private FragmentCardPapersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull IncentiveView incentiveView,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView paperButton,
      @NonNull RecyclerView paperRecycler, @NonNull Spinner quantitySpinner,
      @NonNull Toolbar toolbar, @NonNull BottomButton validateButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.incentiveView = incentiveView;
    this.nestedScrollView = nestedScrollView;
    this.paperButton = paperButton;
    this.paperRecycler = paperRecycler;
    this.quantitySpinner = quantitySpinner;
    this.toolbar = toolbar;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardPapersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, leaving the root detached with its XML layout params
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardPapersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced to false so that the returned view is the layout root bind casts.
    // Passing the parent still applies its layout params.
    View root = inflater.inflate(R.layout.fragment_card_papers, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent. It happens before
      // bind, so a lookup failure leaves the root already added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardPapersBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Lookups stop at the first null. For example, a layout lacking both quantity_spinner and
    // validate_button reports quantity_spinner, the earlier of the two.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.incentive_view;
      IncentiveView incentiveView = ViewBindings.findChildViewById(rootView, id);
      if (incentiveView == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.paper_button;
      TextView paperButton = ViewBindings.findChildViewById(rootView, id);
      if (paperButton == null) {
        break missingId;
      }

      id = R.id.paper_recycler;
      RecyclerView paperRecycler = ViewBindings.findChildViewById(rootView, id);
      if (paperRecycler == null) {
        break missingId;
      }

      id = R.id.quantity_spinner;
      // If the view under this id is not a Spinner, this assignment throws ClassCastException
      // instead of the view being reported missing.
      Spinner quantitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (quantitySpinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.validate_button;
      BottomButton validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new FragmentCardPapersBinding((ConstraintLayout) rootView, backButton, incentiveView,
          nestedScrollView, paperButton, paperRecycler, quantitySpinner, toolbar, validateButton);
    }
    // Resolves the id to a readable name in package:id/entry form, such as
    // package:id/paper_button, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
