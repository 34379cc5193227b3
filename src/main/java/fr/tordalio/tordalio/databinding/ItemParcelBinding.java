/*
 * Maps the item_parcel layout onto a holder with five typed children under a ConstraintLayout
 * root. The children are an OrderDeliveryStatusView, three TextViews and a plain View. The
 * layout's ids are snake_case and the fields are camelCase, so each lookup in bind pairs one id
 * with one field. Both inflate overloads finish in bind, which returns a complete binding or
 * throws a NullPointerException naming the first id it could not find.
 */
package fr.tordalio.tordalio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.customViews.OrderDeliveryStatusView;

public final class ItemParcelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OrderDeliveryStatusView parcelDeliveryStatus;

  @NonNull
  public final TextView parcelId;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View parcelSeparator;

  @NonNull
  public final TextView parcelStatus;

  @NonNull
  public final TextView parcelTracking;

  private ItemParcelBinding(@NonNull ConstraintLayout rootView,
      @NonNull OrderDeliveryStatusView parcelDeliveryStatus, @NonNull TextView parcelId,
      @NonNull View parcelSeparator, @NonNull TextView parcelStatus,
      @NonNull TextView parcelTracking) {
    this.rootView = rootView;
    this.parcelDeliveryStatus = parcelDeliveryStatus;
    this.parcelId = parcelId;
    this.parcelSeparator = parcelSeparator;
    this.parcelStatus = parcelStatus;
    this.parcelTracking = parcelTracking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParcelBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload producing a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the explicit addView below does it and fails
    // if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_parcel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParcelBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the field order shown. A layout lacking both parcel_id and parcel_tracking
    // reports parcel_id, because id holds R.id.parcel_id when the block is left.
    missingId: {
      id = R.id.parcel_delivery_status;
      // The generic return means an id bound to a view of another class throws ClassCastException
      // here instead of being treated as missing.
      OrderDeliveryStatusView parcelDeliveryStatus = ViewBindings.findChildViewById(rootView, id);
      if (parcelDeliveryStatus == null) {
        break missingId;
      }

      id = R.id.parcel_id;
      TextView parcelId = ViewBindings.findChildViewById(rootView, id);
      if (parcelId == null) {
        break missingId;
      }

      id = R.id.parcel_separator;
      View parcelSeparator = ViewBindings.findChildViewById(rootView, id);
      if (parcelSeparator == null) {
        break missingId;
      }

      id = R.id.parcel_status;
      TextView parcelStatus = ViewBindings.findChildViewById(rootView, id);
      if (parcelStatus == null) {
        break missingId;
      }

      id = R.id.parcel_tracking;
      TextView parcelTracking = ViewBindings.findChildViewById(rootView, id);
      if (parcelTracking == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new ItemParcelBinding((ConstraintLayout) rootView, parcelDeliveryStatus, parcelId,
          parcelSeparator, parcelStatus, parcelTracking);
    }
    // Resolves the numeric id to its resource name for the exception text; an id unknown to these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
