/*
 * Describes one navigation action from the relais colis details screen to the ID informations
 * screen, which carries a single required RMAddress named deliveryAddress. The static factory
 * creates the action, and setDeliveryAddress can replace the address before use. Navigation reads
 * getActionId() and getArguments() to carry out the move. The address is kept in a map and turned
 * into a fresh Bundle on each getArguments() call.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress;

import java.io.Serializable;
import java.util.HashMap;

public class RelaisColisDetailsFragmentDirections {
    /**
     * Private, so the class only serves as a holder for the static factory.
     */
    private RelaisColisDetailsFragmentDirections() {
    }

    /**
     * Null is rejected by the action's constructor with an IllegalArgumentException, so the caller
     * must have an address before building the action.
     */
    public static ActionRelaisColisDetailsFragmentToIDInformationsFragment actionRelaisColisDetailsFragmentToIDInformationsFragment(RMAddress deliveryAddress) {
        return new ActionRelaisColisDetailsFragmentToIDInformationsFragment(deliveryAddress);
    }

    public static class ActionRelaisColisDetailsFragmentToIDInformationsFragment implements NavDirections {
        /**
         * The key "deliveryAddress" is also used as the Bundle key in getArguments().
         */
        private final HashMap arguments = new HashMap();

        private ActionRelaisColisDetailsFragmentToIDInformationsFragment(RMAddress deliveryAddress) {
            if (deliveryAddress == null) {
                throw new IllegalArgumentException("Argument \"deliveryAddress\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deliveryAddress", deliveryAddress);
        }

        /**
         * Changes this same action and returns it for chaining; null is rejected exactly as in the
         * constructor.
         */
        public ActionRelaisColisDetailsFragmentToIDInformationsFragment setDeliveryAddress(RMAddress deliveryAddress) {
            if (deliveryAddress == null) {
                throw new IllegalArgumentException("Argument \"deliveryAddress\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deliveryAddress", deliveryAddress);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on every call, so edits to a returned Bundle are not kept in
            // the action.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("deliveryAddress")) {
                RMAddress deliveryAddress = (RMAddress) this.arguments.get("deliveryAddress");
                // The check uses the RMAddress class, not the value; a null value would also land
                // here as a null Parcelable. A class that is neither Parcelable nor Serializable
                // throws only when the arguments are requested.
                if (Parcelable.class.isAssignableFrom(RMAddress.class) || deliveryAddress == null) {
                    __result.putParcelable("deliveryAddress", (Parcelable) Parcelable.class.cast(deliveryAddress));
                } else if (Serializable.class.isAssignableFrom(RMAddress.class)) {
                    __result.putSerializable("deliveryAddress", (Serializable) Serializable.class.cast(deliveryAddress));
                } else {
                    throw new UnsupportedOperationException(RMAddress.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        public RMAddress getDeliveryAddress() {
            return (RMAddress) this.arguments.get("deliveryAddress");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionRelaisColisDetailsFragmentToIDInformationsFragment that = (ActionRelaisColisDetailsFragmentToIDInformationsFragment) object;
            if (this.arguments.containsKey("deliveryAddress") != that.arguments.containsKey("deliveryAddress")) {
                return false;
            }
            if (getDeliveryAddress() != null) {
                if (!getDeliveryAddress().equals(that.getDeliveryAddress())) {
                    return false;
                }
            } else if (that.getDeliveryAddress() != null) {
                return false;
            }
            // getActionId() returns a constant, so this check always passes between two instances
            // of this class.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Mixes the address hash with the action id. For example, an address hash of 0 gives
            // (0 + 31) * 31 = 961 plus the action id.
            return (((getDeliveryAddress() != null ? getDeliveryAddress().hashCode() : 0) + 31) * 31) + getActionId();
        }

        public String toString() {
            return "ActionRelaisColisDetailsFragmentToIDInformationsFragment(actionId=" + getActionId() + "){deliveryAddress=" + getDeliveryAddress() + "}";
        }

        public int getActionId() {
            // This fixed resource id is what navigation uses to pick this action's route.
            return R.id.action_relaisColisDetailsFragment_to_IDInformationsFragment;
        }
    }
}
