/*
 * Carries the one required argument, a RelaisColisPoint stored under the key "relaisColisPoint",
 * and converts it between a Bundle and a typed object. fromBundle reads and checks the key.
 * toBundle writes the point back as a Parcelable or Serializable entry. The Builder creates or
 * edits an instance, and build() copies its map. Every path that stores the point rejects null, so
 * an instance from fromBundle or build() always holds a non-null point under that key.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import fr.tordalio.tordalio.model.delivery.RelaisColisPoint;

import java.io.Serializable;
import java.util.HashMap;

public class RelaisColisDetailsFragmentArgs implements NavArgs {
    /**
     * The same "relaisColisPoint" string is the key in fromBundle, toBundle and both getters, so
     * changing it in only one place breaks the round trip.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Starts with an empty map; only fromBundle uses it, and that method either fills the map or
     * throws.
     */
    private RelaisColisDetailsFragmentArgs() {
    }

    /**
     * Copies the Builder's map, so later setter calls on that Builder do not change this instance.
     */
    private RelaisColisDetailsFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static RelaisColisDetailsFragmentArgs fromBundle(Bundle bundle) {
        RelaisColisDetailsFragmentArgs __result = new RelaisColisDetailsFragmentArgs();
        // Gives the bundle this app's class loader before any read, so it can rebuild the stored
        // RelaisColisPoint.
        bundle.setClassLoader(RelaisColisDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("relaisColisPoint")) {
            RelaisColisPoint relaisColisPoint;
            // The check is on the declared class, not the value, so a point type that is neither
            // Parcelable nor Serializable fails here even when the key is present.
            if (Parcelable.class.isAssignableFrom(RelaisColisPoint.class) || Serializable.class.isAssignableFrom(RelaisColisPoint.class)) {
                relaisColisPoint = (RelaisColisPoint) bundle.get("relaisColisPoint");
            } else {
                throw new UnsupportedOperationException(RelaisColisPoint.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A present key holding null is rejected just like a missing key, which keeps the
            // non-null rule.
            if (relaisColisPoint == null) {
                throw new IllegalArgumentException("Argument \"relaisColisPoint\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("relaisColisPoint", relaisColisPoint);
        } else {
            throw new IllegalArgumentException("Required argument \"relaisColisPoint\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public RelaisColisPoint getRelaisColisPoint() {
        return (RelaisColisPoint) this.arguments.get("relaisColisPoint");
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("relaisColisPoint")) {
            RelaisColisPoint relaisColisPoint = (RelaisColisPoint) this.arguments.get("relaisColisPoint");
            // A null value also takes this branch, where casting null succeeds, so null would be
            // stored as a null Parcelable rather than reaching the exception below.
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

    /**
     * Two instances are equal when both have or both lack the key and their points are equal by
     * RelaisColisPoint.equals, or are both null.
     */
    public boolean equals(Object object) {
        boolean result = true;
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RelaisColisDetailsFragmentArgs that = (RelaisColisDetailsFragmentArgs) object;
        if (this.arguments.containsKey("relaisColisPoint") != that.arguments.containsKey("relaisColisPoint")) {
            return false;
        }
        if (getRelaisColisPoint() != null) {
            if (!getRelaisColisPoint().equals(that.getRelaisColisPoint())) {
                result = false;
            }
        } else if (that.getRelaisColisPoint() != null) {
            result = false;
        }
        return result;
    }

    public int hashCode() {
        // Depends only on the point, matching equals. For example, a point whose hashCode is 5
        // gives 36, and a null point gives 31.
        return 31 + (getRelaisColisPoint() != null ? getRelaisColisPoint().hashCode() : 0);
    }

    public String toString() {
        return "RelaisColisDetailsFragmentArgs{relaisColisPoint=" + getRelaisColisPoint() + "}";
    }

    public static class Builder {
        private final HashMap arguments;

        /**
         * Copies the original's map, so setters on this Builder leave the original instance
         * untouched.
         */
        public Builder(RelaisColisDetailsFragmentArgs original) {
            this.arguments = new HashMap();
            this.arguments.putAll(original.arguments);
        }

        /**
         * Rejects null up front, so build() can never produce an instance without a point.
         */
        public Builder(RelaisColisPoint relaisColisPoint) {
            this.arguments = new HashMap();
            if (relaisColisPoint == null) {
                throw new IllegalArgumentException("Argument \"relaisColisPoint\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("relaisColisPoint", relaisColisPoint);
        }

        public RelaisColisDetailsFragmentArgs build() {
            // The constructor copies the map, so this Builder can keep being changed and reused
            // after build() without affecting instances already built.
            return new RelaisColisDetailsFragmentArgs(this.arguments);
        }

        /**
         * Overwrites any earlier point and returns this Builder, so calls can be chained before
         * build().
         */
        public Builder setRelaisColisPoint(RelaisColisPoint relaisColisPoint) {
            if (relaisColisPoint == null) {
                throw new IllegalArgumentException("Argument \"relaisColisPoint\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("relaisColisPoint", relaisColisPoint);
            return this;
        }

        public RelaisColisPoint getRelaisColisPoint() {
            return (RelaisColisPoint) this.arguments.get("relaisColisPoint");
        }
    }
}
