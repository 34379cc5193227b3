/*
 * Reads and writes the three arguments of the order details screen: an order parcel, a title and
 * an order date. fromBundle checks that each key is present and non-null, in the order parcel,
 * title, orderDate, and fills a private map. The getters, toBundle, equals and hashCode all read
 * that map. Builder keeps its own map and hands it to a private constructor that copies it, so a
 * built object does not change when the builder is changed later.
 */
package fr.tordalio.tordalio.fragments.orders;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import fr.tordalio.tordalio.model.order.RMModel.RMOrderParcel;

import java.io.Serializable;
import java.util.HashMap;

public class OrderDetailsFragmentArgs implements NavArgs {
    /**
     * Holds the values under the same keys used in the Bundle. Instances from fromBundle or from
     * the value-taking Builder constructor hold all three keys.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by fromBundle, which fills the map itself after construction.
     */
    private OrderDetailsFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private OrderDetailsFragmentArgs(@NonNull HashMap argumentsMap) {
        // putAll copies the entries into this object's own map, so later Builder setters do not
        // reach an already built instance; the stored values themselves are shared, not cloned.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static OrderDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        OrderDetailsFragmentArgs __result = new OrderDetailsFragmentArgs();
        // The class loader is set before any read, so the parcel can be restored with this app's
        // classes rather than the framework's default loader.
        bundle.setClassLoader(OrderDetailsFragmentArgs.class.getClassLoader());
        RMOrderParcel parcel;
        if (bundle.containsKey("parcel")) {
            // This is a check on the class type, so for a given RMOrderParcel it always takes the
            // same branch; the parcel is read with the untyped get and then cast.
            if (Parcelable.class.isAssignableFrom(RMOrderParcel.class) || Serializable.class.isAssignableFrom(RMOrderParcel.class)) {
                parcel = (RMOrderParcel) bundle.get("parcel");
                // A key that is present but mapped to null is rejected just like a missing key, so
                // the @NonNull getters never return null for objects built here.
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
        // getString returns null both for a null value and for a value of another type under this
        // key, and either case throws here.
        if (bundle.containsKey("title")) {
            String title = bundle.getString("title");
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            } else {
                __result.arguments.put("title", title);
            }
        } else {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        // The method returns only at the end of this branch, so a Bundle missing any of the three
        // keys ends in an IllegalArgumentException and never yields a partial object.
        if (bundle.containsKey("orderDate")) {
            String orderDate = bundle.getString("orderDate");
            if (orderDate == null) {
                throw new IllegalArgumentException("Argument \"orderDate\" is marked as non-null but was passed a null value.");
            } else {
                __result.arguments.put("orderDate", orderDate);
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
    public String getTitle() {
        return (String) this.arguments.get("title");
    }

    @NonNull
    public String getOrderDate() {
        return (String) this.arguments.get("orderDate");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        // This is the reverse of fromBundle and writes the same keys, so passing the result back
        // to fromBundle yields an equal object.
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("parcel")) {
            RMOrderParcel parcel = (RMOrderParcel) this.arguments.get("parcel");
            // The branch depends on the RMOrderParcel class: Parcelable goes in with
            // putParcelable, Serializable with putSerializable, and anything else throws. The null
            // test routes a null value through putParcelable.
            if (Parcelable.class.isAssignableFrom(RMOrderParcel.class) || parcel == null) {
                __result.putParcelable("parcel", (Parcelable) Parcelable.class.cast(parcel));
            } else if (Serializable.class.isAssignableFrom(RMOrderParcel.class)) {
                __result.putSerializable("parcel", (Serializable) Serializable.class.cast(parcel));
            } else {
                throw new UnsupportedOperationException(RMOrderParcel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }

        if (this.arguments.containsKey("title")) {
            __result.putString("title", (String) this.arguments.get("title"));
        }

        if (this.arguments.containsKey("orderDate")) {
            __result.putString("orderDate", (String) this.arguments.get("orderDate"));
        }

        return __result;
    }

    /**
     * Compares key presence and then null-safe value equality field by field. Unlike the
     * navigation directions, no action id is involved.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object != null && this.getClass() == object.getClass()) {
                OrderDetailsFragmentArgs that = (OrderDetailsFragmentArgs) object;
                if (this.arguments.containsKey("parcel") != that.arguments.containsKey("parcel")) {
                    return false;
                } else {
                    if (this.getParcel() != null ? this.getParcel().equals(that.getParcel()) : that.getParcel() == null) {
                        if (this.arguments.containsKey("title") != that.arguments.containsKey("title")) {
                            return false;
                        } else {
                            if (this.getTitle() != null ? this.getTitle().equals(that.getTitle()) : that.getTitle() == null) {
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
            } else {
                return false;
            }
        }
    }

    /**
     * Hashes the same three fields that equals compares, so equal objects give equal hashes; for
     * example, three zero hashes would give 1 → 31 → 961 → 29791.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.getParcel() != null ? this.getParcel().hashCode() : 0);
        result = 31 * result + (this.getTitle() != null ? this.getTitle().hashCode() : 0);
        result = 31 * result + (this.getOrderDate() != null ? this.getOrderDate().hashCode() : 0);
        return result;
    }

    public String toString() {
        return "OrderDetailsFragmentArgs{parcel=" + this.getParcel() + ", title=" + this.getTitle() + ", orderDate=" + this.getOrderDate() + "}";
    }

    /**
     * Lets callers make an argument set without a Bundle, either from scratch or by copying an
     * existing one and then changing single fields.
     */
    public static class Builder {
        private final HashMap arguments;

        @SuppressWarnings("unchecked")
        public Builder(@NonNull OrderDetailsFragmentArgs original) {
            this.arguments = new HashMap();
            // Copies the original's entries into a new map, so setters on this builder leave the
            // original object unchanged.
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull RMOrderParcel parcel, @NonNull String title, @NonNull String orderDate) {
            this.arguments = new HashMap();
            // Each value is checked before the next is stored, so a null throws at the first bad
            // argument, in the order parcel, title, orderDate.
            if (parcel == null) {
                throw new IllegalArgumentException("Argument \"parcel\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("parcel", parcel);
                if (title == null) {
                    throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("title", title);
                    if (orderDate == null) {
                        throw new IllegalArgumentException("Argument \"orderDate\" is marked as non-null but was passed a null value.");
                    } else {
                        this.arguments.put("orderDate", orderDate);
                    }
                }
            }
        }

        @NonNull
        public OrderDetailsFragmentArgs build() {
            // The result copies the map, so the builder can be reused and changed again without
            // touching objects it has already built.
            return new OrderDetailsFragmentArgs(this.arguments);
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
        public Builder setTitle(@NonNull String title) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("title", title);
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
         * These getters show the builder's current values, including any changes made after build
         * was called.
         */
        @NonNull
        public RMOrderParcel getParcel() {
            return (RMOrderParcel) this.arguments.get("parcel");
        }

        @NonNull
        public String getTitle() {
            return (String) this.arguments.get("title");
        }

        @NonNull
        public String getOrderDate() {
            return (String) this.arguments.get("orderDate");
        }
    }
}
