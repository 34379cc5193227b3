/*
 * Builds the NavDirections that the delivery summary hands to the nav controller: each factory
 * returns an object carrying an action id and that destination's arguments. Actions with no
 * arguments come back as ActionOnlyNavDirections. The other three keep their values in a private
 * map keyed by argument name and turn them into a Bundle only when getArguments is called.
 * Required arguments are checked for null in the constructor and setters, so a missing order or
 * address array fails where the action is built. Optional addresses are chained on with setters
 * after the factory returns.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress;
import fr.tordalio.tordalio.model.order.RMModel.RMOrder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Navigation actions leaving the delivery summary, the hub of the purchase tunnel. The private
 * constructor leaves the static factories as the sole entry points.
 */
public class DeliverySummaryFragmentDirections {
    private DeliverySummaryFragmentDirections() {
    }

    @NonNull
    public static ActionDeliverySummaryFragmentToPaymentFragment actionDeliverySummaryFragmentToPaymentFragment(@NonNull RMOrder order) {
        // The order is required, so it is taken at once, and every action built this way carries
        // it.
        return new ActionDeliverySummaryFragmentToPaymentFragment(order);
    }

    @NonNull
    public static NavDirections actionDeliverySummaryFragmentToDeliveryModeFragment() {
        // The delivery mode and relay point screens take no arguments, so the action id alone is
        // enough.
        return new ActionOnlyNavDirections(R.id.action_deliverySummaryFragment_to_deliveryModeFragment);
    }

    @NonNull
    public static NavDirections actionDeliverySummaryFragmentToRelaisColisFragment() {
        return new ActionOnlyNavDirections(R.id.action_deliverySummaryFragment_to_relaisColisFragment);
    }

    @NonNull
    public static ActionDeliverySummaryFragmentToAddressEditorFragment actionDeliverySummaryFragmentToAddressEditorFragment() {
        // Starts with no address set; callers chain setPrefilledAddress and
        // setPrefilledBillingAddress on the result.
        return new ActionDeliverySummaryFragmentToAddressEditorFragment();
    }

    @NonNull
    public static ActionDeliverySummaryFragmentToAddressSelectorFragment actionDeliverySummaryFragmentToAddressSelectorFragment(@NonNull RMAddress[] addressArray) {
        // The map keeps the caller's array reference until getArguments reads it.
        return new ActionDeliverySummaryFragmentToAddressSelectorFragment(addressArray);
    }

    public static class ActionDeliverySummaryFragmentToPaymentFragment implements NavDirections {
        /**
         * Raw map keyed by argument name; the getters and getArguments cast its values back, which
         * is what the unchecked suppressions cover.
         */
        private final HashMap arguments = new HashMap();

        private ActionDeliverySummaryFragmentToPaymentFragment(@NonNull RMOrder order) {
            // @NonNull does not stop a Java caller from passing null, so the check throws
            // IllegalArgumentException here instead.
            if (order == null) {
                throw new IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("order", order);
        }

        @NonNull
        public ActionDeliverySummaryFragmentToPaymentFragment setOrder(@NonNull RMOrder order) {
            if (order == null) {
                throw new IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.");
            }
            // Replaces the stored order and returns this, so calls can be chained.
            this.arguments.put("order", order);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Always true for this class, since both the constructor and setOrder put the key.
            if (arguments.containsKey("order")) {
                RMOrder order = (RMOrder) arguments.get("order");
                // The type test picks how the order is written: a Parcelable RMOrder goes in with
                // putParcelable, and a null value takes the same branch because casting null never
                // fails. Otherwise a Serializable RMOrder uses putSerializable, and a type that is
                // neither throws when the arguments are read, not when the action is built.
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
        public int getActionId() {
            // The nav controller looks up this action in the graph to find the payment
            // destination.
            return R.id.action_deliverySummaryFragment_to_paymentFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public RMOrder getOrder() {
            // Typed @NonNull because the constructor and setter refuse null.
            return (RMOrder) arguments.get("order");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Exact class comparison, so an instance of a subclass never equals one of this class.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionDeliverySummaryFragmentToPaymentFragment that = (ActionDeliverySummaryFragmentToPaymentFragment) object;
            // Equal means the same keys present, orders equal by their own equals, and the same
            // action id.
            if (arguments.containsKey("order") != that.arguments.containsKey("order")) {
                return false;
            }
            if (getOrder() != null ? !getOrder().equals(that.getOrder()) : that.getOrder() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Combines the order's hash and the action id with the usual 31 multiplier, the same
            // fields equals compares.
            result = 31 * result + (getOrder() != null ? getOrder().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionDeliverySummaryFragmentToPaymentFragment(actionId=" + getActionId() + "){"
                    + "order=" + getOrder()
                    + "}";
        }
    }

    /**
     * Both addresses are optional and may be null. An address that was never set still travels,
     * as null.
     */
    public static class ActionDeliverySummaryFragmentToAddressEditorFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionDeliverySummaryFragmentToAddressEditorFragment() {
        }

        @NonNull
        public ActionDeliverySummaryFragmentToAddressEditorFragment setPrefilledAddress(@Nullable RMAddress prefilledAddress) {
            // Null is accepted and recorded as a present key, so containsKey is true even for a
            // null address.
            this.arguments.put("prefilledAddress", prefilledAddress);
            return this;
        }

        @NonNull
        public ActionDeliverySummaryFragmentToAddressEditorFragment setPrefilledBillingAddress(@Nullable RMAddress prefilledBillingAddress) {
            this.arguments.put("prefilledBillingAddress", prefilledBillingAddress);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("prefilledAddress")) {
                RMAddress prefilledAddress = (RMAddress) arguments.get("prefilledAddress");
                // For a null address this branch is taken, so putParcelable writes the key with a
                // null value.
                if (Parcelable.class.isAssignableFrom(RMAddress.class) || prefilledAddress == null) {
                    __result.putParcelable("prefilledAddress", (Parcelable) Parcelable.class.cast(prefilledAddress));
                } else if (Serializable.class.isAssignableFrom(RMAddress.class)) {
                    __result.putSerializable("prefilledAddress", (Serializable) Serializable.class.cast(prefilledAddress));
                } else {
                    throw new UnsupportedOperationException(RMAddress.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                // Writing null with putSerializable only makes the key present; reading it back
                // with get gives null, whichever put method wrote it.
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
        public int getActionId() {
            return R.id.action_deliverySummaryFragment_to_addressEditorFragment;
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

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionDeliverySummaryFragmentToAddressEditorFragment that = (ActionDeliverySummaryFragmentToAddressEditorFragment) object;
            // An address set to null and one never set differ here, since containsKey differs, so
            // the two actions are unequal even though both hash the address as 0.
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
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Each missing or null address adds 0 before the next multiply; for example two null
            // addresses and action id a give 31 * (31 * (31 + 0) + 0) + a.
            result = 31 * result + (getPrefilledAddress() != null ? getPrefilledAddress().hashCode() : 0);
            result = 31 * result + (getPrefilledBillingAddress() != null ? getPrefilledBillingAddress().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionDeliverySummaryFragmentToAddressEditorFragment(actionId=" + getActionId() + "){"
                    + "prefilledAddress=" + getPrefilledAddress()
                    + ", prefilledBillingAddress=" + getPrefilledBillingAddress()
                    + "}";
        }
    }

    public static class ActionDeliverySummaryFragmentToAddressSelectorFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("ArrayToString")
        private ActionDeliverySummaryFragmentToAddressSelectorFragment(@NonNull RMAddress[] addressArray) {
            if (addressArray == null) {
                throw new IllegalArgumentException("Argument \"addressArray\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("addressArray", addressArray);
        }

        @NonNull
        public ActionDeliverySummaryFragmentToAddressSelectorFragment setAddressArray(@NonNull RMAddress[] addressArray) {
            if (addressArray == null) {
                throw new IllegalArgumentException("Argument \"addressArray\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("addressArray", addressArray);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("addressArray")) {
                RMAddress[] addressArray = (RMAddress[]) arguments.get("addressArray");
                // This call compiles only because RMAddress[] is a Parcelable[], so RMAddress
                // implements Parcelable, and the isAssignableFrom tests elsewhere in this file
                // always take their Parcelable branch for addresses.
                __result.putParcelableArray("addressArray", addressArray);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_deliverySummaryFragment_to_addressSelectorFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public RMAddress[] getAddressArray() {
            // Returns the same array instance that was stored, not a copy.
            return (RMAddress[]) arguments.get("addressArray");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionDeliverySummaryFragmentToAddressSelectorFragment that = (ActionDeliverySummaryFragmentToAddressSelectorFragment) object;
            if (arguments.containsKey("addressArray") != that.arguments.containsKey("addressArray")) {
                return false;
            }
            // Arrays use Object.equals, which is identity: two actions built from separate arrays
            // holding the same addresses compare unequal.
            if (getAddressArray() != null ? !getAddressArray().equals(that.getAddressArray()) : that.getAddressArray() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Arrays.hashCode follows the elements' hashes, so arrays that are equal by identity
            // always hash alike.
            result = 31 * result + Arrays.hashCode(getAddressArray());
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // An array prints in its default form, its type and identity hash, rather than the
            // addresses.
            return "ActionDeliverySummaryFragmentToAddressSelectorFragment(actionId=" + getActionId() + "){"
                    + "addressArray=" + getAddressArray()
                    + "}";
        }
    }
}
