package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;

/**
 * Typed references to fragment_my_orders, the orders screen. viewFlipper shows the loader (0), the
 * list (1) or the empty text (2).
 */
public final class FragmentMyOrdersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final SwipeRefreshLayout orderLayout;

  @NonNull
  public final RecyclerView ordersRecycler;

  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final LinearLayout warningPostalNetwork;

  @NonNull
  public final TextView warningPostalText;

  private FragmentMyOrdersBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull SwipeRefreshLayout orderLayout, @NonNull RecyclerView ordersRecycler,
      @NonNull ViewFlipper viewFlipper, @NonNull LinearLayout warningPostalNetwork,
      @NonNull TextView warningPostalText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.orderLayout = orderLayout;
    this.ordersRecycler = ordersRecycler;
    this.viewFlipper = viewFlipper;
    this.warningPostalNetwork = warningPostalNetwork;
    this.warningPostalText = warningPostalText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyOrdersBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.order_layout;
      SwipeRefreshLayout orderLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderLayout == null) {
        break missingId;
      }

      id = R.id.orders_recycler;
      RecyclerView ordersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ordersRecycler == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      id = R.id.warning_postal_network;
      LinearLayout warningPostalNetwork = ViewBindings.findChildViewById(rootView, id);
      if (warningPostalNetwork == null) {
        break missingId;
      }

      id = R.id.warning_postal_text;
      TextView warningPostalText = ViewBindings.findChildViewById(rootView, id);
      if (warningPostalText == null) {
        break missingId;
      }

      return new FragmentMyOrdersBinding((ConstraintLayout) rootView, backButton, orderLayout,
          ordersRecycler, viewFlipper, warningPostalNetwork, warningPostalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
