/*
 * Carries two optional addresses to an address-editing screen through the navigation component,
 * converting between an Android Bundle and a typed holder in both directions. fromBundle reads
 * each key and stores null for any key the bundle lacks, so an instance made that way holds both
 * keys. toBundle writes both keys back, choosing a Parcelable or Serializable entry from the
 * declared address type. Builder fills its own map, and build copies that map into a new instance.
 * Equality and hash code follow the two address values.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress;

import java.io.Serializable;
import java.util.HashMap;

public class AddressEditorFragmentArgs implements NavArgs {
    /**
     * Maps each argument key to its value. A key holding null and a missing key read the same
     * through the getters, but equals tells them apart.
     */
    private final HashMap arguments = new HashMap();

    private AddressEditorFragmentArgs() {
    }

    private AddressEditorFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static AddressEditorFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AddressEditorFragmentArgs __result = new AddressEditorFragmentArgs();
        // Sets the class loader so that app types such as RMAddress can be unmarshalled when the
        // entries are read with get below.
        bundle.setClassLoader(AddressEditorFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("prefilledAddress")) {
            // Tests the declared type, not the bundle content, so the result is the same on every
            // call; it rejects a type that a bundle cannot carry.
            if (Parcelable.class.isAssignableFrom(RMAddress.class) || Serializable.class.isAssignableFrom(RMAddress.class)) {
                // bundle.get returns whatever entry sits under the key; the cast throws
                // ClassCastException if a value of another type was stored there.
                RMAddress prefilledAddress = (RMAddress) bundle.get("prefilledAddress");
                __result.arguments.put("prefilledAddress", prefilledAddress);
            } else {
                throw new UnsupportedOperationException(RMAddress.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A missing key defaults to null. Storing the null explicitly marks the key as
            // present, which equals takes into account.
            __result.arguments.put("prefilledAddress", null);
        }
        if (bundle.containsKey("prefilledBillingAddress")) {
            if (Parcelable.class.isAssignableFrom(RMAddress.class) || Serializable.class.isAssignableFrom(RMAddress.class)) {
                RMAddress prefilledBillingAddress = (RMAddress) bundle.get("prefilledBillingAddress");
                __result.arguments.put("prefilledBillingAddress", prefilledBillingAddress);
            } else {
                throw new UnsupportedOperationException(RMAddress.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __result.arguments.put("prefilledBillingAddress", null);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public RMAddress getPrefilledAddress() {
        // Returns null both when the key was never set and when null was stored under it.
        return (RMAddress) arguments.get("prefilledAddress");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public RMAddress getPrefilledBillingAddress() {
        return (RMAddress) arguments.get("prefilledBillingAddress");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("prefilledAddress")) {
            RMAddress prefilledAddress = (RMAddress) arguments.get("prefilledAddress");
            // Parcelable is tried first. A null value also takes this branch because
            // Parcelable.class.cast(null) returns null, so the key is still written with a null
            // entry.
            if (Parcelable.class.isAssignableFrom(RMAddress.class) || prefilledAddress == null) {
                __result.putParcelable("prefilledAddress", (Parcelable) Parcelable.class.cast(prefilledAddress));
            } else if (Serializable.class.isAssignableFrom(RMAddress.class)) {
                __result.putSerializable("prefilledAddress", (Serializable) Serializable.class.cast(prefilledAddress));
            } else {
                throw new UnsupportedOperationException(RMAddress.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // Reached for an instance from the no-argument Builder with nothing set. Writing a
            // null entry means a later fromBundle sees the key as present with null.
            __result.putSerializable("prefilledAddress", null);
        }
        if (arguments.containsKey("prefilledBillingAddress")) {
            RMAddress prefilledBillingAddress = (RMAddress) arguments.get("prefilledBillingAddress");
            if (Parcelable.class.isAssignableFrom(RMAddress.class) || prefilledBillingAddress == null) {
                __result.putParcelable("prefilledBillingAddress", (Parcelable) Parcelable.class.cast(prefilledBillingAddress));
            } else if (Serializable.class.isAssignableFrom(RMAddress.class)) {
                __result.putSerializable("prefilledBillingAddress", (Serializable) Serializable.class.cast(prefilledBillingAddress));
            } else {
                throw new UnsupportedOperationException(RMAddress.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __result.putSerializable("prefilledBillingAddress", null);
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
        AddressEditorFragmentArgs that = (AddressEditorFragmentArgs) object;
        // Compares key presence before the values, so an instance missing a key differs from one
        // holding null under it, even though hashCode gives both the same value.
        if (arguments.containsKey("prefilledAddress") != that.arguments.containsKey("prefilledAddress")) {
            return false;
        }
        if (getPrefilledAddress() != null ? !getPrefilledAddress().equals(that.getPrefilledAddress()) : that.getPrefilledAddress() != null) {
            return false;
        }
        if (arguments.containsKey("prefilledBillingAddress") != that.arguments.containsKey("prefilledBillingAddress")) {
            return false;
        }
        if (getPrefilledBillingAddress() != null ? !getPrefilledBillingAddress().equals(that.getPrefilledBillingAddress()) : that.getPrefilledBillingAddress() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Combines the two hashes with the factor 31, with null counting as 0. If both addresses
        // are null the result is 31 * (31 * 1 + 0) + 0 = 961.
        result = 31 * result + (getPrefilledAddress() != null ? getPrefilledAddress().hashCode() : 0);
        result = 31 * result + (getPrefilledBillingAddress() != null ? getPrefilledBillingAddress().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AddressEditorFragmentArgs{"
                + "prefilledAddress=" + getPrefilledAddress()
                + ", prefilledBillingAddress=" + getPrefilledBillingAddress()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder() {
        }

        public Builder(@NonNull AddressEditorFragmentArgs original) {
            // Copies the map entries of the original; the address objects themselves are shared,
            // not duplicated.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public AddressEditorFragmentArgs build() {
            // The constructor copies the map, so setter calls made on this builder after build do
            // not reach the returned instance.
            AddressEditorFragmentArgs result = new AddressEditorFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public AddressEditorFragmentArgs.Builder setPrefilledAddress(@Nullable RMAddress prefilledAddress) {
            // Null is accepted and stored, which marks the key as present in the built instance.
            this.arguments.put("prefilledAddress", prefilledAddress);
            return this;
        }

        @NonNull
        public AddressEditorFragmentArgs.Builder setPrefilledBillingAddress(@Nullable RMAddress prefilledBillingAddress) {
            this.arguments.put("prefilledBillingAddress", prefilledBillingAddress);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public RMAddress getPrefilledAddress() {
            return (RMAddress) arguments.get("prefilledAddress");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public RMAddress getPrefilledBillingAddress() {
            return (RMAddress) arguments.get("prefilledBillingAddress");
        }
    }
}
