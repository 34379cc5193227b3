/*
 * Carries the order to the payment screen and reads it back from the screen's argument Bundle.
 * fromBundle turns a received Bundle into an instance, and toBundle writes one out. Builder
 * assembles an instance from an order or from another instance. Every one of these paths rejects a
 * missing or null order, so any instance holds a non-null RMOrder under the key order, which
 * getOrder casts back.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import fr.tordalio.tordalio.model.order.RMModel.RMOrder;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments for the payment screen. order is required and must be non-null.
 */
public class PaymentFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to value, with the same shape as the Builder's map so build can
     * copy it whole.
     */
    private final HashMap arguments = new HashMap();

    private PaymentFragmentArgs() {
    }

    /**
     * Copies the entries rather than keeping the map, so later setOrder calls on a Builder leave
     * instances already built unchanged.
     */
    private PaymentFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static PaymentFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PaymentFragmentArgs __result = new PaymentFragmentArgs();
        // The class loader is set before reading so a Parcelable RMOrder can be recreated from the
        // Bundle with this app's classes.
        bundle.setClassLoader(PaymentFragmentArgs.class.getClassLoader());
        // Error cases: a missing order key throws IllegalArgumentException, a key holding null
        // throws the same type with another message, and an RMOrder class that is neither
        // Parcelable nor Serializable throws UnsupportedOperationException.
        if (bundle.containsKey("order")) {
            if (Parcelable.class.isAssignableFrom(RMOrder.class) || Serializable.class.isAssignableFrom(RMOrder.class)) {
                // Bundle.get returns the value however it was put, so this one read covers both
                // the Parcelable and the Serializable case.
                RMOrder order = (RMOrder) bundle.get("order");
                if (order != null) {
                    __result.arguments.put("order", order);
                } else {
                    throw new IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(RMOrder.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RMOrder getOrder() {
        // Unchecked cast from the raw map; for instances made by fromBundle or Builder the value
        // is never null.
        return (RMOrder) arguments.get("order");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        // Mirrors fromBundle by writing under the same key: as Parcelable when RMOrder implements
        // it, otherwise as Serializable, and it throws for a class that is neither.
        Bundle __result = new Bundle();
        if (arguments.containsKey("order")) {
            RMOrder order = (RMOrder) arguments.get("order");
            if (Parcelable.class.isAssignableFrom(RMOrder.class) || order == null) {
                __result.putParcelable("order", (Parcelable) Parcelable.class.cast(order));
            } else if (Serializable.class.isAssignableFrom(RMOrder.class)) {
                __result.putSerializable("order", (Serializable) Serializable.class.cast(order));
            } else {
                throw new UnsupportedOperationException(RMOrder.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        PaymentFragmentArgs that = (PaymentFragmentArgs) object;
        if (arguments.containsKey("order") != that.arguments.containsKey("order")) {
            return false;
        }
        // Orders compare with RMOrder.equals; the null branch covers a map that lacks the key.
        if (getOrder() != null ? !getOrder().equals(that.getOrder()) : that.getOrder() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: an order whose hashCode is 7 gives 31 * 1 + 7 = 38.
        result = 31 * result + (getOrder() != null ? getOrder().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PaymentFragmentArgs{"
                + "order=" + getOrder()
                + "}";
    }

    /**
     * The Builder keeps its own map, so setOrder changes only what the next build copies.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Starts from a copy of an existing instance's arguments, including its order.
         */
        public Builder(@NonNull PaymentFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull RMOrder order) {
            if (order == null) {
                throw new IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("order", order);
        }

        @NonNull
        public PaymentFragmentArgs build() {
            // Each build hands over the current map, which the constructor copies, so one Builder
            // can produce several independent instances.
            PaymentFragmentArgs result = new PaymentFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public PaymentFragmentArgs.Builder setOrder(@NonNull RMOrder order) {
            if (order == null) {
                throw new IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("order", order);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public RMOrder getOrder() {
            return (RMOrder) arguments.get("order");
        }
    }
}
