/*
 * Carries a required, non-null array of addresses to an address-selection screen, converting
 * between a Bundle and a typed holder. fromBundle demands both the key and a non-null array and
 * throws IllegalArgumentException otherwise. The Builder enforces the same rule in its array
 * constructor and its setter, so instances from fromBundle or Builder always hold the array.
 * toBundle writes the array back as a Parcelable array, and hashCode is derived from the array
 * elements.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress;

import java.util.Arrays;
import java.util.HashMap;

public class AddressSelectorFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private AddressSelectorFragmentArgs() {
    }

    private AddressSelectorFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static AddressSelectorFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AddressSelectorFragmentArgs __result = new AddressSelectorFragmentArgs();
        bundle.setClassLoader(AddressSelectorFragmentArgs.class.getClassLoader());
        // A missing key and a key holding null both throw IllegalArgumentException, but each with
        // its own message.
        if (bundle.containsKey("addressArray")) {
            RMAddress[] addressArray;
            // The array comes back typed as Parcelable[]. A direct cast to RMAddress[] would fail
            // whenever the stored array's runtime type is Parcelable[], so the elements are copied
            // into a new RMAddress[] instead.
            Parcelable[] __array = bundle.getParcelableArray("addressArray");
            if (__array != null) {
                addressArray = new RMAddress[__array.length];
                // Copies element references. For example, three stored addresses give a new
                // RMAddress[3] holding the same three objects. arraycopy throws
                // ArrayStoreException if any element is not an RMAddress.
                System.arraycopy(__array, 0, addressArray, 0, __array.length);
            } else {
                addressArray = null;
            }
            if (addressArray != null) {
                __result.arguments.put("addressArray", addressArray);
            } else {
                throw new IllegalArgumentException("Argument \"addressArray\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"addressArray\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RMAddress[] getAddressArray() {
        // The non-null promise holds for instances built through fromBundle or Builder, because
        // both reject a missing or null array.
        return (RMAddress[]) arguments.get("addressArray");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("addressArray")) {
            RMAddress[] addressArray = (RMAddress[]) arguments.get("addressArray");
            // The RMAddress[] is passed where a Parcelable[] is expected, which compiles only
            // because RMAddress implements Parcelable.
            __result.putParcelableArray("addressArray", addressArray);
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
        AddressSelectorFragmentArgs that = (AddressSelectorFragmentArgs) object;
        if (arguments.containsKey("addressArray") != that.arguments.containsKey("addressArray")) {
            return false;
        }
        if (getAddressArray() != null ? !getAddressArray().equals(that.getAddressArray()) : that.getAddressArray() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Arrays.hashCode hashes element by element. For an empty array it gives 1, so the result
        // is 31 * 1 + 1 = 32.
        result = 31 * result + Arrays.hashCode(getAddressArray());
        return result;
    }

    @Override
    public String toString() {
        return "AddressSelectorFragmentArgs{"
                + "addressArray=" + getAddressArray()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull AddressSelectorFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("ArrayToString")
        public Builder(@NonNull RMAddress[] addressArray) {
            // The annotation alone does not stop a null argument at runtime, so it is checked here
            // explicitly.
            if (addressArray == null) {
                throw new IllegalArgumentException("Argument \"addressArray\" is marked as non-null but was passed a null value.");
            }
            // Stores the caller's array by reference, so later changes to its elements show
            // through the built arguments.
            this.arguments.put("addressArray", addressArray);
        }

        @NonNull
        public AddressSelectorFragmentArgs build() {
            AddressSelectorFragmentArgs result = new AddressSelectorFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public AddressSelectorFragmentArgs.Builder setAddressArray(@NonNull RMAddress[] addressArray) {
            if (addressArray == null) {
                throw new IllegalArgumentException("Argument \"addressArray\" is marked as non-null but was passed a null value.");
            }
            // Replaces any array set earlier, for example one copied from an original instance.
            this.arguments.put("addressArray", addressArray);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public RMAddress[] getAddressArray() {
            return (RMAddress[]) arguments.get("addressArray");
        }
    }
}
