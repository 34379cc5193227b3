/*
 * Builds the navigation requests that leave the card editor screen. One goes to a photo editor
 * with a PhotoSlot and an allowedRatio, one to a text editor with a TextSlot, and one to a card
 * option graph with no arguments. Each static factory returns an object that pairs a fixed action
 * id from R with a Bundle that getArguments builds on demand. The two action classes that carry
 * arguments keep them in an untyped HashMap and reject a null slot in both the constructor and the
 * setter. Their equals and hashCode use the arguments plus the action id.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.model.product.slots.PhotoSlot;
import fr.tordalio.tordalio.model.product.slots.TextSlot;

import java.io.Serializable;
import java.util.HashMap;

public class CardEditorFragmentDirections {
    private CardEditorFragmentDirections() {
    }

    /**
     * photoSlot must be non-null, or the constructor throws IllegalArgumentException. allowedRatio
     * is a primitive float, so it is always stored.
     */
    @NonNull
    public static ActionCardEditorFragmentToPhotoEditorFragment2 actionCardEditorFragmentToPhotoEditorFragment2(PhotoSlot photoSlot, float allowedRatio) {
        return new ActionCardEditorFragmentToPhotoEditorFragment2(photoSlot, allowedRatio);
    }

    @NonNull
    public static ActionCardEditorFragmentToCardTextEditorFragment actionCardEditorFragmentToCardTextEditorFragment(TextSlot textSlot) {
        return new ActionCardEditorFragmentToCardTextEditorFragment(textSlot);
    }

    /**
     * No arguments go with this action, so a plain ActionOnlyNavDirections wrapping the action id
     * is returned.
     */
    @NonNull
    public static NavDirections actionCardEditorFragmentToCardOptionGraph() {
        return new ActionOnlyNavDirections(R.id.action_cardEditorFragment_to_card_option_graph);
    }

    /**
     * Request to open the card text editor. The constructor is private, so instances come only
     * from the factory method above.
     */
    public static class ActionCardEditorFragmentToCardTextEditorFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionCardEditorFragmentToCardTextEditorFragment(TextSlot textSlot) {
            // Null is refused here and in setTextSlot, so the map always holds a non-null
            // TextSlot.
            if (textSlot == null) {
                throw new IllegalArgumentException("Argument \"textSlot\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("textSlot", textSlot);
        }

        @NonNull
        public ActionCardEditorFragmentToCardTextEditorFragment setTextSlot(@NonNull TextSlot textSlot) {
            if (textSlot == null) {
                throw new IllegalArgumentException("Argument \"textSlot\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("textSlot", textSlot);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Builds a new Bundle on every call, so a slot set through setTextSlot afterwards
            // shows up in the next call.
            Bundle __result = new Bundle();
            if (arguments.containsKey("textSlot")) {
                TextSlot textSlot = (TextSlot) arguments.get("textSlot");
                // Parcelable is preferred when TextSlot implements both interfaces. The null
                // branch is never reached here, because null slots are refused on entry.
                if (Parcelable.class.isAssignableFrom(TextSlot.class) || textSlot == null) {
                    __result.putParcelable("textSlot", (Parcelable) Parcelable.class.cast(textSlot));
                } else if (Serializable.class.isAssignableFrom(TextSlot.class)) {
                    __result.putSerializable("textSlot", (Serializable) Serializable.class.cast(textSlot));
                } else {
                    throw new UnsupportedOperationException(TextSlot.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public TextSlot getTextSlot() {
            return (TextSlot) arguments.get("textSlot");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionCardEditorFragmentToCardTextEditorFragment that = (ActionCardEditorFragmentToCardTextEditorFragment) object;
            if (arguments.containsKey("textSlot") != that.arguments.containsKey("textSlot")) {
                return false;
            }
            if (getTextSlot() != null ? !getTextSlot().equals(that.getTextSlot()) : that.getTextSlot() != null) {
                return false;
            }
            // The action id is a constant of this class, so after the getClass check this test
            // always passes and equality rests on the TextSlot.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getTextSlot() != null ? getTextSlot().hashCode() : 0);
            // A slot that hashes to 7 gives 31 * (31 * 1 + 7) + actionId = 1178 + actionId.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionCardEditorFragmentToCardTextEditorFragment(actionId=" + getActionId() + "){"
                    + "textSlot=" + getTextSlot()
                    + "}";
        }

        @Override
        public int getActionId() {
            // Resource id of the navigation action. The destination it leads to is resolved from
            // the navigation graph, not here.
            return R.id.action_cardEditorFragment_to_cardTextEditorFragment;
        }
    }

    /**
     * Request to open the photo editor, carrying a PhotoSlot and an allowedRatio float.
     */
    public static class ActionCardEditorFragmentToPhotoEditorFragment2 implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionCardEditorFragmentToPhotoEditorFragment2(PhotoSlot photoSlot, float allowedRatio) {
            if (photoSlot == null) {
                throw new IllegalArgumentException("Argument \"photoSlot\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("photoSlot", photoSlot);
            // Stored boxed, with no range check, so any float, including 0, negative values and
            // NaN, is passed on unchanged.
            this.arguments.put("allowedRatio", allowedRatio);
        }

        @NonNull
        public ActionCardEditorFragmentToPhotoEditorFragment2 setPhotoSlot(@NonNull PhotoSlot photoSlot) {
            if (photoSlot == null) {
                throw new IllegalArgumentException("Argument \"photoSlot\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("photoSlot", photoSlot);
            return this;
        }

        @NonNull
        public ActionCardEditorFragmentToPhotoEditorFragment2 setAllowedRatio(float allowedRatio) {
            this.arguments.put("allowedRatio", allowedRatio);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("photoSlot")) {
                PhotoSlot photoSlot = (PhotoSlot) arguments.get("photoSlot");
                if (Parcelable.class.isAssignableFrom(PhotoSlot.class) || photoSlot == null) {
                    __result.putParcelable("photoSlot", (Parcelable) Parcelable.class.cast(photoSlot));
                } else if (Serializable.class.isAssignableFrom(PhotoSlot.class)) {
                    __result.putSerializable("photoSlot", (Serializable) Serializable.class.cast(photoSlot));
                } else {
                    throw new UnsupportedOperationException(PhotoSlot.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // Always true here, since the constructor stores allowedRatio. putFloat keeps it as a
            // primitive in the Bundle.
            if (arguments.containsKey("allowedRatio")) {
                float allowedRatio = (float) arguments.get("allowedRatio");
                __result.putFloat("allowedRatio", allowedRatio);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public PhotoSlot getPhotoSlot() {
            return (PhotoSlot) arguments.get("photoSlot");
        }

        /**
         * Unboxes the stored Float. The constructor guarantees the key, so a missing value never
         * reaches this cast.
         */
        @SuppressWarnings("unchecked")
        public float getAllowedRatio() {
            return (float) arguments.get("allowedRatio");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionCardEditorFragmentToPhotoEditorFragment2 that = (ActionCardEditorFragmentToPhotoEditorFragment2) object;
            if (arguments.containsKey("photoSlot") != that.arguments.containsKey("photoSlot")) {
                return false;
            }
            if (getPhotoSlot() != null ? !getPhotoSlot().equals(that.getPhotoSlot()) : that.getPhotoSlot() != null) {
                return false;
            }
            if (arguments.containsKey("allowedRatio") != that.arguments.containsKey("allowedRatio")) {
                return false;
            }
            // Float.compare treats NaN as equal to NaN but 0.0f as different from -0.0f, so
            // requests with ratios 0.0f and -0.0f are unequal.
            if (Float.compare(that.getAllowedRatio(), getAllowedRatio()) != 0) {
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
            result = 31 * result + (getPhotoSlot() != null ? getPhotoSlot().hashCode() : 0);
            // Hashes by bit pattern to agree with Float.compare, so a ratio of 1.5f contributes
            // 1069547520.
            result = 31 * result + Float.floatToIntBits(getAllowedRatio());
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionCardEditorFragmentToPhotoEditorFragment2(actionId=" + getActionId() + "){"
                    + "photoSlot=" + getPhotoSlot()
                    + ", allowedRatio=" + getAllowedRatio()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_cardEditorFragment_to_photoEditorFragment2;
        }
    }
}
