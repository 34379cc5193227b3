/*
 * Reads and writes the two arguments of the parcel status screen: an order parcel and an order
 * date. fromBundle checks that both keys are present and non-null, parcel first, and fills a
 * private map. The getters, toBundle, equals and hashCode all read that map. Builder holds its own
 * copy of the map and passes it to a private constructor that copies it again, so built objects
 * stay independent of later builder changes.
 */
package fr.tordalio.tordalio.fragments.orders;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import fr.tordalio.tordalio.model.order.RMModel.RMOrderParcel;

import java.io.Serializable;
import java.util.HashMap;

public class ParcelStatusFragmentArgs implements NavArgs {
    /**
     * Values are stored under the same keys as in the Bundle. After fromBundle or the value-taking
     * Builder constructor, both keys are present.
     */
    private final HashMap arguments = new HashMap();

    private ParcelStatusFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private ParcelStatusFragmentArgs(@NonNull HashMap argumentsMap) {
        // Copies entries into this instance's own map; the parcel object itself is shared, not
        // cloned.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static ParcelStatusFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ParcelStatusFragmentArgs __result = new ParcelStatusFragmentArgs();
        // The class loader is set before reading, so the parcel can be restored with the app's
        // classes.
        bundle.setClassLoader(ParcelStatusFragmentArgs.class.getClassLoader());
        RMOrderParcel parcel;
        if (bundle.containsKey("parcel")) {
            // This tests the class, not the value, so for a given RMOrderParcel the same branch is
            // always taken; the value is fetched with the untyped get and cast.
            if (Parcelable.class.isAssignableFrom(RMOrderParcel.class) || Serializable.class.isAssignableFrom(RMOrderParcel.class)) {
                parcel = (RMOrderParcel) bundle.get("parcel");
                // A key that is present but mapped to null fails the same way as a missing key,
                // which keeps the @NonNull getters true for parsed objects.
                if (parcel == null) {
                    throw new IllegalArgumentException("Argument \"parcel\" is marked as non-null but was passed a null value.");
                }

                __result.arguments.put("parcel", parcel);
            } else {
                throw new UnsupportedOperationException(RMOrderParcel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"parcel\" is missing and does not have an android:defaultValue");
        }
        // getString gives null for a null value or for a non-string value under this key, and both
        // cases throw here.
        if (bundle.containsKey("orderDate")) {
            String orderDate = bundle.getString("orderDate");
            if (orderDate == null) {
                throw new IllegalArgumentException("Argument \"orderDate\" is marked as non-null but was passed a null value.");
            } else {
                __result.arguments.put("orderDate", orderDate);
                // The only successful return: it is reached only when both keys were present and
                // non-null.
                return __result;
            }
        } else {
            throw new IllegalArgumentException("Required argument \"orderDate\" is missing and does not have an android:defaultValue");
        }
    }

    @NonNull
    public RMOrderParcel getParcel() {
        return (RMOrderParcel) this.arguments.get("parcel");
    }

    @NonNull
    public String getOrderDate() {
        return (String) this.arguments.get("orderDate");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        // Writes the same keys that fromBundle reads, so the two methods are inverses for valid
        // objects.
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("parcel")) {
            RMOrderParcel parcel = (RMOrderParcel) this.arguments.get("parcel");
            // The Bundle method is chosen by the RMOrderParcel class: putParcelable if it is
            // Parcelable, putSerializable if it is Serializable, and an exception otherwise.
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

    /**
     * Compares key presence and then null-safe equality of the parcel and the date; no action id
     * takes part.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object != null && this.getClass() == object.getClass()) {
                ParcelStatusFragmentArgs that = (ParcelStatusFragmentArgs) object;
                if (this.arguments.containsKey("parcel") != that.arguments.containsKey("parcel")) {
                    return false;
                } else {
                    if (this.getParcel() != null ? this.getParcel().equals(that.getParcel()) : that.getParcel() == null) {
                        if (this.arguments.containsKey("orderDate") != that.arguments.containsKey("orderDate")) {
                            return false;
                        } else {
                            if (this.getOrderDate() != null ? this.getOrderDate().equals(that.getOrderDate()) : that.getOrderDate() == null) {
                                return true;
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
     * Matches equals field for field. With zero field hashes the result would be 1 → 31 → 961.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.getParcel() != null ? this.getParcel().hashCode() : 0);
        result = 31 * result + (this.getOrderDate() != null ? this.getOrderDate().hashCode() : 0);
        return result;
    }

    public String toString() {
        return "ParcelStatusFragmentArgs{parcel=" + this.getParcel() + ", orderDate=" + this.getOrderDate() + "}";
    }

    /**
     * Builds or edits an argument set in code, without going through a Bundle.
     */
    public static class Builder {
        private final HashMap arguments;

        @SuppressWarnings("unchecked")
        public Builder(@NonNull ParcelStatusFragmentArgs original) {
            this.arguments = new HashMap();
            // The original's entries are copied, so setters here leave the original unchanged.
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull RMOrderParcel parcel, @NonNull String orderDate) {
            this.arguments = new HashMap();
            // The parcel is checked and stored before the date is checked, so a null parcel throws
            // first even when the date is null too.
            if (parcel == null) {
                throw new IllegalArgumentException("Argument \"parcel\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("parcel", parcel);
                if (orderDate == null) {
                    throw new IllegalArgumentException("Argument \"orderDate\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("orderDate", orderDate);
                }
            }
        }

        @NonNull
        public ParcelStatusFragmentArgs build() {
            // The constructor copies the map, so the builder can be changed and built again
            // without affecting earlier results.
            return new ParcelStatusFragmentArgs(this.arguments);
        }

        /**
         * Overwrites the parcel in the builder's map and returns the builder for chaining.
         */
        @NonNull
        public Builder setParcel(@NonNull RMOrderParcel parcel) {
            if (parcel == null) {
                throw new IllegalArgumentException("Argument \"parcel\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("parcel", parcel);
                return this;
            }
        }

        @NonNull
        public Builder setOrderDate(@NonNull String orderDate) {
            if (orderDate == null) {
                throw new IllegalArgumentException("Argument \"orderDate\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("orderDate", orderDate);
                return this;
            }
        }

        /**
         * These getters read the builder's live map, so they reflect every setter call made so
         * far.
         */
        @NonNull
        public RMOrderParcel getParcel() {
            return (RMOrderParcel) this.arguments.get("parcel");
        }

        @NonNull
        public String getOrderDate() {
            return (String) this.arguments.get("orderDate");
        }
    }
}
