/*
 * Holds the one required argument of the ID informations screen, the delivery address, and
 * converts it between a Bundle and this object. fromBundle reads the destination's arguments and
 * throws unless the address is present and non-null; toBundle writes it back. The Builder starts
 * from an address or from existing args and copies entries into its own map, and build copies them
 * again into a new instance, so no two objects share a map.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments for the ID informations screen. deliveryAddress is required and must be non-null.
 */
public class IDInformationsFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; its values are cast back to RMAddress in the getters.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used by fromBundle, which fills the map itself after its checks.
     */
    private IDInformationsFragmentArgs() {
    }

    private IDInformationsFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static IDInformationsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        IDInformationsFragmentArgs __result = new IDInformationsFragmentArgs();
        // Lets the Bundle unparcel the app's RMAddress class with the app's class loader rather
        // than the framework's.
        bundle.setClassLoader(IDInformationsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("deliveryAddress")) {
            // The test depends only on the class, so when it fails the call throws even if a value
            // is present.
            if (Parcelable.class.isAssignableFrom(RMAddress.class) || Serializable.class.isAssignableFrom(RMAddress.class)) {
                RMAddress deliveryAddress = (RMAddress) bundle.get("deliveryAddress");
                if (deliveryAddress != null) {
                    __result.arguments.put("deliveryAddress", deliveryAddress);
                } else {
                    // A key present with a null value fails here, unlike the address editor's
                    // optional addresses, which accept null.
                    throw new IllegalArgumentException("Argument \"deliveryAddress\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(RMAddress.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A Bundle without the key at all fails with this message instead.
            throw new IllegalArgumentException("Required argument \"deliveryAddress\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RMAddress getDeliveryAddress() {
        return (RMAddress) arguments.get("deliveryAddress");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("deliveryAddress")) {
            RMAddress deliveryAddress = (RMAddress) arguments.get("deliveryAddress");
            // After fromBundle or the Builder the address is never null, so for a Parcelable
            // RMAddress the first test decides.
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

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        IDInformationsFragmentArgs that = (IDInformationsFragmentArgs) object;
        // Equal means the same key present and addresses equal by their own equals; no action id
        // takes part.
        if (arguments.containsKey("deliveryAddress") != that.arguments.containsKey("deliveryAddress")) {
            return false;
        }
        if (getDeliveryAddress() != null ? !getDeliveryAddress().equals(that.getDeliveryAddress()) : that.getDeliveryAddress() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With the single address, the result is 31 + its hash, or 31 when it is null.
        result = 31 * result + (getDeliveryAddress() != null ? getDeliveryAddress().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "IDInformationsFragmentArgs{"
                + "deliveryAddress=" + getDeliveryAddress()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull IDInformationsFragmentArgs original) {
            // Copies the original's entries, so setters on the builder leave the original args
            // unchanged.
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull RMAddress deliveryAddress) {
            if (deliveryAddress == null) {
                throw new IllegalArgumentException("Argument \"deliveryAddress\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deliveryAddress", deliveryAddress);
        }

        @NonNull
        public IDInformationsFragmentArgs build() {
            // The new args copy the builder's map, so later setters do not change args already
            // built.
            IDInformationsFragmentArgs result = new IDInformationsFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public IDInformationsFragmentArgs.Builder setDeliveryAddress(@NonNull RMAddress deliveryAddress) {
            if (deliveryAddress == null) {
                throw new IllegalArgumentException("Argument \"deliveryAddress\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("deliveryAddress", deliveryAddress);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public RMAddress getDeliveryAddress() {
            return (RMAddress) arguments.get("deliveryAddress");
        }
    }
}
