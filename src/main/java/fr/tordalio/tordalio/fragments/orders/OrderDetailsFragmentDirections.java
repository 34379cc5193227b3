/*
 * Lists the navigation actions that leave the order details screen. Four factories return
 * ActionOnlyNavDirections, which carry only an action id and no arguments. The fifth builds
 * ActionOrderDetailsFragmentToParcelStatusFragment, which checks an order parcel and an order date
 * and keeps them in a map. Its getArguments writes them under "parcel" and "orderDate", the keys
 * that ParcelStatusFragmentArgs.fromBundle requires.
 */
package fr.tordalio.tordalio.fragments.orders;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.model.order.RMModel.RMOrderParcel;

import java.io.Serializable;
import java.util.HashMap;

public class OrderDetailsFragmentDirections {
    /**
     * The private constructor keeps this a holder of static factories only.
     */
    private OrderDetailsFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionOrderDetailsFragmentToEditorGraph() {
        // The editor graph action takes no arguments, so only its resource id is wrapped.
        return new ActionOnlyNavDirections(R.id.action_orderDetailsFragment_to_editor_graph);
    }

    @NonNull
    public static NavDirections actionOrderDetailsFragmentToOptionsFragment3() {
        // The options action carries only its resource id, so the receiving side gets no arguments
        // from this object.
        return new ActionOnlyNavDirections(R.id.action_orderDetailsFragment_to_optionsFragment3);
    }

    @NonNull
    public static OrderDetailsFragmentDirections.ActionOrderDetailsFragmentToParcelStatusFragment actionOrderDetailsFragmentToParcelStatusFragment(@NonNull RMOrderParcel parcel, @NonNull String orderDate) {
        // The only action here that carries data; both values are required and are checked in the
        // constructor below.
        return new ActionOrderDetailsFragmentToParcelStatusFragment(parcel, orderDate);
    }

    @NonNull
    public static NavDirections actionOrderDetailsFragmentToCardEditorGraph() {
        // The card editor graph action carries only its resource id.
        return new ActionOnlyNavDirections(R.id.action_orderDetailsFragment_to_card_editor_graph);
    }

    @NonNull
    public static NavDirections actionOrderDetailsFragmentToCardOptionGraph() {
        // The card option graph action carries only its resource id.
        return new ActionOnlyNavDirections(R.id.action_orderDetailsFragment_to_card_option_graph);
    }

    /**
     * The title is not carried here, so the status screen receives only the parcel and the order
     * date.
     */
    public static class ActionOrderDetailsFragmentToParcelStatusFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionOrderDetailsFragmentToParcelStatusFragment(@NonNull RMOrderParcel parcel, @NonNull String orderDate) {
            if (parcel == null) {
                throw new IllegalArgumentException("Argument \"parcel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("parcel", parcel);
            if (orderDate == null) {
                throw new IllegalArgumentException("Argument \"orderDate\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("orderDate", orderDate);
        }

        /**
         * Replaces the parcel and returns this, so setters can be chained before the object is
         * passed to navigate.
         */
        @NonNull
        public OrderDetailsFragmentDirections.ActionOrderDetailsFragmentToParcelStatusFragment setParcel(@NonNull RMOrderParcel parcel) {
            if (parcel == null) {
                throw new IllegalArgumentException("Argument \"parcel\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("parcel", parcel);
                return this;
            }
        }

        /**
         * Replaces the order date with the same null rule and returns this for chaining.
         */
        @NonNull
        public OrderDetailsFragmentDirections.ActionOrderDetailsFragmentToParcelStatusFragment setOrderDate(@NonNull String orderDate) {
            if (orderDate == null) {
                throw new IllegalArgumentException("Argument \"orderDate\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("orderDate", orderDate);
                return this;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on every call, so it reflects the values at that moment.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("parcel")) {
                RMOrderParcel parcel = (RMOrderParcel) this.arguments.get("parcel");
                // The branch is fixed by the RMOrderParcel class: Parcelable uses putParcelable,
                // Serializable uses putSerializable, and any other class throws. The null test
                // lets a null value go through putParcelable.
                if (Parcelable.class.isAssignableFrom(RMOrderParcel.class) || parcel == null) {
                    __result.putParcelable("parcel", (Parcelable) Parcelable.class.cast(parcel));
                } else if (Serializable.class.isAssignableFrom(RMOrderParcel.class)) {
                    __result.putSerializable("parcel", (Serializable) Serializable.class.cast(parcel));
                } else {
                    throw new UnsupportedOperationException(RMOrderParcel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            if (this.arguments.containsKey("orderDate")) {
                __result.putString("orderDate", (String) this.arguments.get("orderDate"));
            }

            return __result;
        }

        @NonNull
        public RMOrderParcel getParcel() {
            return (RMOrderParcel) this.arguments.get("parcel");
        }

        @NonNull
        public String getOrderDate() {
            return (String) this.arguments.get("orderDate");
        }

        /**
         * Equality needs matching key presence, null-safe equal values for both fields, and the
         * same action id.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else {
                if (object != null && this.getClass() == object.getClass()) {
                    OrderDetailsFragmentDirections.ActionOrderDetailsFragmentToParcelStatusFragment that = (OrderDetailsFragmentDirections.ActionOrderDetailsFragmentToParcelStatusFragment) object;
                    if (this.arguments.containsKey("parcel") != that.arguments.containsKey("parcel")) {
                        return false;
                    } else {
                        if (this.getParcel() != null ? this.getParcel().equals(that.getParcel()) : that.getParcel() == null) {
                            if (this.arguments.containsKey("orderDate") != that.arguments.containsKey("orderDate")) {
                                return false;
                            } else {
                                if (this.getOrderDate() != null ? this.getOrderDate().equals(that.getOrderDate()) : that.getOrderDate() == null) {
                                    return this.getActionId() == that.getActionId();
                                } else {
                                    return false;
                                }
                            }
                        } else {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
        }

        /**
         * Uses the same fields as equals. Starting from 1, two fields and the action id give 31^3
         * = 29791 from the seed alone, plus the field hashes weighted by 961 and 31, plus the raw
         * action id.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getParcel() != null ? this.getParcel().hashCode() : 0);
            result = 31 * result + (this.getOrderDate() != null ? this.getOrderDate().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionOrderDetailsFragmentToParcelStatusFragment(actionId=" + this.getActionId() + "){parcel=" + this.getParcel() + ", orderDate=" + this.getOrderDate() + "}";
        }

        @Override
        public int getActionId() {
            // The destination comes from this resource id alone, whatever arguments are stored.
            return R.id.action_orderDetailsFragment_to_parcelStatusFragment;
        }
    }
}
