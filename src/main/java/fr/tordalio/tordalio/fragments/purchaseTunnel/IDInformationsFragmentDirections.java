/*
 * Builds the navigation request that carries a delivery address from the ID informations screen to
 * the billing address screen. A static factory creates the action object, which stores the address
 * in a map keyed by argument name. The navigation library then asks the object for its action id
 * and for a Bundle built from that map. The address must be non-null at construction and on every
 * later set, so the map always holds one. Equality and hashing combine the address with the action
 * id.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds the only navigation action leaving the ID informations screen: on to the billing address
 * with the completed delivery address.
 */
public class IDInformationsFragmentDirections {
    /**
     * Private, so the class only holds the static factory.
     */
    private IDInformationsFragmentDirections() {
    }

    /**
     * Returns a new action on each call; a null address throws IllegalArgumentException before
     * anything is stored.
     */
    public static ActionIDInformationsFragmentToBillingAddressFragment actionIDInformationsFragmentToBillingAddressFragment(RMAddress deliveryAddress) {
        return new ActionIDInformationsFragmentToBillingAddressFragment(deliveryAddress);
    }

    public static class ActionIDInformationsFragmentToBillingAddressFragment implements NavDirections {
        /**
         * Raw map from argument name to value, so getDeliveryAddress and getArguments cast the
         * stored value back to RMAddress.
         */
        private final HashMap arguments = new HashMap();
        private ActionIDInformationsFragmentToBillingAddressFragment(RMAddress deliveryAddress) {
            if (deliveryAddress == null) {
                throw new IllegalArgumentException("Argument \"deliveryAddress\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deliveryAddress", deliveryAddress);
        }

        /**
         * Replaces the stored address and returns this so calls can chain; the null check keeps
         * the rule the constructor set up.
         */
        public ActionIDInformationsFragmentToBillingAddressFragment setDeliveryAddress(RMAddress deliveryAddress) {
            if (deliveryAddress == null) {
                throw new IllegalArgumentException("Argument \"deliveryAddress\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deliveryAddress", deliveryAddress);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            // The Bundle key matches the map key, so the receiving screen reads the address under
            // deliveryAddress.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("deliveryAddress")) {
                RMAddress deliveryAddress = (RMAddress) this.arguments.get("deliveryAddress");
                // The format is chosen from the RMAddress class, not the instance: Parcelable is
                // tried first, then Serializable, and a class that is neither throws
                // UnsupportedOperationException.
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

        /**
         * Equal when both are this class, both hold or both lack the address, the addresses are
         * equal by RMAddress.equals, and the action ids match.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionIDInformationsFragmentToBillingAddressFragment that = (ActionIDInformationsFragmentToBillingAddressFragment) object;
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
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Example: an address whose hashCode is 5 gives (5 + 31) * 31 + actionId = 1116 +
            // actionId; a null address would put 0 in place of 5.
            return (((getDeliveryAddress() != null ? getDeliveryAddress().hashCode() : 0) + 31) * 31) + getActionId();
        }

        public String toString() {
            return "ActionIDInformationsFragmentToBillingAddressFragment(actionId=" + getActionId() + "){deliveryAddress=" + getDeliveryAddress() + "}";
        }

        /**
         * Fixed resource id of this action in the navigation graph; it does not depend on the
         * stored address.
         */
        public int getActionId() {
            return R.id.action_IDInformationsFragment_to_billingAddressFragment;
        }
    }
}
