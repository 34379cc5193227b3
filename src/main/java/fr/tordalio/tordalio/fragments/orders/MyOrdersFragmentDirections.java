/*
 * Packages the move from the order list to the order details screen together with an order parcel,
 * a title and an order date. The static factory builds an ActionOrderDetailsFragment, whose
 * constructor rejects nulls and stores the three values in a map keyed by argument name. The
 * setters overwrite entries in that same map. When getArguments is called, the map is copied into
 * a Bundle under "parcel", "title" and "orderDate", the keys that
 * OrderDetailsFragmentArgs.fromBundle requires on the receiving side.
 */
package fr.tordalio.tordalio.fragments.orders;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.model.order.RMModel.RMOrderParcel;

import java.io.Serializable;
import java.util.HashMap;

public class MyOrdersFragmentDirections {
    /**
     * The private constructor stops instantiation, so the static factory is the only way in.
     */
    private MyOrdersFragmentDirections() {
    }

    @NonNull
    public static ActionOrderDetailsFragment actionOrderDetailsFragment(@NonNull RMOrderParcel parcel, @NonNull String title, @NonNull String orderDate) {
        // All three values are required here, so a direction built through this factory always
        // holds every key that the details screen insists on.
        return new ActionOrderDetailsFragment(parcel, title, orderDate);
    }

    /**
     * This type implements NavDirections, so a NavController can take it directly: getActionId
     * picks the navigation action and getArguments supplies the payload.
     */
    public static class ActionOrderDetailsFragment implements NavDirections {
        /**
         * The map is keyed by argument name. The constructor fills all three keys and nothing
         * removes them, so every containsKey test below is true for objects built through the
         * factory.
         */
        private final HashMap arguments = new HashMap();

        private ActionOrderDetailsFragment(@NonNull RMOrderParcel parcel, @NonNull String title, @NonNull String orderDate) {
            // The @NonNull annotation does not stop a null at run time, so each value is checked
            // by hand. A null aborts construction, and any values already stored are dropped along
            // with the unreturned object.
            if (parcel == null) {
                throw new IllegalArgumentException("Argument \"parcel\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("parcel", parcel);
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            if (orderDate == null) {
                throw new IllegalArgumentException("Argument \"orderDate\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("orderDate", orderDate);
        }

        /**
         * Replaces the parcel in place and returns this, so setter calls can be chained before
         * navigating.
         */
        @NonNull
        public ActionOrderDetailsFragment setParcel(@NonNull RMOrderParcel parcel) {
            if (parcel == null) {
                throw new IllegalArgumentException("Argument \"parcel\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("parcel", parcel);
                return this;
            }
        }

        /**
         * Replaces the title with the same null rule as the constructor and returns this for
         * chaining.
         */
        @NonNull
        public ActionOrderDetailsFragment setTitle(@NonNull String title) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("title", title);
                return this;
            }
        }

        /**
         * Replaces the order date with the same null rule as the constructor and returns this for
         * chaining.
         */
        @NonNull
        public ActionOrderDetailsFragment setOrderDate(@NonNull String orderDate) {
            if (orderDate == null) {
                throw new IllegalArgumentException("Argument \"orderDate\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("orderDate", orderDate);
                return this;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on every call, so later setter calls affect only Bundles
            // requested afterwards.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("parcel")) {
                RMOrderParcel parcel = (RMOrderParcel) this.arguments.get("parcel");
                // The branch depends on the RMOrderParcel class, not on the value: if the class is
                // Parcelable it goes in with putParcelable, otherwise if it is Serializable it
                // goes in with putSerializable, and otherwise this throws. The null test sends a
                // null value through putParcelable.
                if (Parcelable.class.isAssignableFrom(RMOrderParcel.class) || parcel == null) {
                    __result.putParcelable("parcel", (Parcelable) Parcelable.class.cast(parcel));
                } else if (Serializable.class.isAssignableFrom(RMOrderParcel.class)) {
                    __result.putSerializable("parcel", (Serializable) Serializable.class.cast(parcel));
                } else {
                    throw new UnsupportedOperationException(RMOrderParcel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            // The title and order date go in as plain strings under their own keys.
            if (this.arguments.containsKey("title")) {
                __result.putString("title", (String) this.arguments.get("title"));
            }

            if (this.arguments.containsKey("orderDate")) {
                __result.putString("orderDate", (String) this.arguments.get("orderDate"));
            }

            return __result;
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

        /**
         * Two directions are equal when they have the same key presence, equal values (null
         * matching null) and the same action id. Any mismatch returns false at the first field
         * that differs.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else {
                if (object != null && this.getClass() == object.getClass()) {
                    MyOrdersFragmentDirections.ActionOrderDetailsFragment that = (MyOrdersFragmentDirections.ActionOrderDetailsFragment) object;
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
                                            return this.getActionId() == that.getActionId();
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
         * Uses the same fields as equals, so equal objects hash alike. The starting 1 alone
         * contributes 31^4 = 923521 after four multiplications, and the action id is added last
         * without being multiplied.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getParcel() != null ? this.getParcel().hashCode() : 0);
            result = 31 * result + (this.getTitle() != null ? this.getTitle().hashCode() : 0);
            result = 31 * result + (this.getOrderDate() != null ? this.getOrderDate().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionOrderDetailsFragment(actionId=" + this.getActionId() + "){parcel=" + this.getParcel() + ", title=" + this.getTitle() + ", orderDate=" + this.getOrderDate() + "}";
        }

        @Override
        public int getActionId() {
            // The destination is fixed by this resource id and does not depend on the stored
            // arguments.
            return R.id.actionOrderDetailsFragment;
        }
    }
}
