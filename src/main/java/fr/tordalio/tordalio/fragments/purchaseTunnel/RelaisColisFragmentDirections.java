/*
 * Describes one navigation action from the relais colis list screen to the relais colis details
 * screen, which carries the chosen RelaisColisPoint as a required argument. The static factory
 * builds the action, setRelaisColisPoint can swap the point, and navigation reads getActionId()
 * and getArguments(). The key "relaisColisPoint" written here is the same key that
 * RelaisColisDetailsFragmentArgs.fromBundle reads. Renaming it on either side would make
 * fromBundle throw for a missing argument.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.model.delivery.RelaisColisPoint;

import java.io.Serializable;
import java.util.HashMap;

public class RelaisColisFragmentDirections {
    /**
     * Private, so the class is only a holder for the static factory.
     */
    private RelaisColisFragmentDirections() {
    }

    /**
     * The constructor throws an IllegalArgumentException for a null point, so the action always
     * starts with a value.
     */
    public static ActionRelaisColisFragmentToRelaisColisDetailsFragment actionRelaisColisFragmentToRelaisColisDetailsFragment(RelaisColisPoint relaisColisPoint) {
        return new ActionRelaisColisFragmentToRelaisColisDetailsFragment(relaisColisPoint);
    }

    public static class ActionRelaisColisFragmentToRelaisColisDetailsFragment implements NavDirections {
        /**
         * Holds the single point; getArguments() converts it into a Bundle.
         */
        private final HashMap arguments = new HashMap();

        private ActionRelaisColisFragmentToRelaisColisDetailsFragment(RelaisColisPoint relaisColisPoint) {
            if (relaisColisPoint == null) {
                throw new IllegalArgumentException("Argument \"relaisColisPoint\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("relaisColisPoint", relaisColisPoint);
        }

        /**
         * Replaces the point on this same action and returns it for chaining; null is refused.
         */
        public ActionRelaisColisFragmentToRelaisColisDetailsFragment setRelaisColisPoint(RelaisColisPoint relaisColisPoint) {
            if (relaisColisPoint == null) {
                throw new IllegalArgumentException("Argument \"relaisColisPoint\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("relaisColisPoint", relaisColisPoint);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            // A fresh Bundle is made per call, so the action keeps no reference to what it hands
            // out.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("relaisColisPoint")) {
                RelaisColisPoint relaisColisPoint = (RelaisColisPoint) this.arguments.get("relaisColisPoint");
                // The Parcelable test is on the class, and a null value also goes this way; a
                // point class that is neither Parcelable nor Serializable fails only when the
                // arguments are read.
                if (Parcelable.class.isAssignableFrom(RelaisColisPoint.class) || relaisColisPoint == null) {
                    __result.putParcelable("relaisColisPoint", (Parcelable) Parcelable.class.cast(relaisColisPoint));
                } else if (Serializable.class.isAssignableFrom(RelaisColisPoint.class)) {
                    __result.putSerializable("relaisColisPoint", (Serializable) Serializable.class.cast(relaisColisPoint));
                } else {
                    throw new UnsupportedOperationException(RelaisColisPoint.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        public RelaisColisPoint getRelaisColisPoint() {
            return (RelaisColisPoint) this.arguments.get("relaisColisPoint");
        }

        /**
         * Compares the point by its own equals, with null equal only to null, and then the action
         * id.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionRelaisColisFragmentToRelaisColisDetailsFragment that = (ActionRelaisColisFragmentToRelaisColisDetailsFragment) object;
            if (this.arguments.containsKey("relaisColisPoint") != that.arguments.containsKey("relaisColisPoint")) {
                return false;
            }
            if (getRelaisColisPoint() != null) {
                if (!getRelaisColisPoint().equals(that.getRelaisColisPoint())) {
                    return false;
                }
            } else if (that.getRelaisColisPoint() != null) {
                return false;
            }
            // The action id is constant for this class, so this check never differs between two
            // instances.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // For example, a point hash of 2 gives (2 + 31) * 31 = 1023 plus the action id.
            return (((getRelaisColisPoint() != null ? getRelaisColisPoint().hashCode() : 0) + 31) * 31) + getActionId();
        }

        public String toString() {
            return "ActionRelaisColisFragmentToRelaisColisDetailsFragment(actionId=" + getActionId() + "){relaisColisPoint=" + getRelaisColisPoint() + "}";
        }

        public int getActionId() {
            // This fixed resource id names the action to navigation.
            return R.id.action_relaisColisFragment_to_relaisColisDetailsFragment;
        }
    }
}
