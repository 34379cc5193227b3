/*
 * Holds the arguments for a text-editing screen: a required TextSlot and a simpleInterface flag
 * that defaults to false. fromBundle reads them from a navigation Bundle, and toBundle writes them
 * back under the same string keys. Builder assembles an instance in code, starting from a TextSlot
 * or from an existing instance. Every value lives in one untyped HashMap keyed by argument name,
 * and the getters, equals, hashCode and toString all read through that map.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import fr.tordalio.tordalio.model.product.slots.TextSlot;

import java.io.Serializable;
import java.util.HashMap;

public class AlbumTextEditorFragmentArgs implements NavArgs {
    /**
     * Maps each argument name to its boxed value. An absent key is told apart from a present one,
     * and equals checks that difference.
     */
    private final HashMap arguments = new HashMap();

    private AlbumTextEditorFragmentArgs() {
    }

    /**
     * Copies the entries, so later setter calls on a Builder do not reach an instance already
     * built; the values themselves are shared.
     */
    private AlbumTextEditorFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static AlbumTextEditorFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AlbumTextEditorFragmentArgs __result = new AlbumTextEditorFragmentArgs();
        // Set before any read so the Bundle can rebuild a TextSlot, an app class, when it
        // unmarshals its contents.
        bundle.setClassLoader(AlbumTextEditorFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("textSlot")) {
            // A TextSlot can only be stored in a Bundle as a Parcelable or Serializable; any other
            // type gets UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(TextSlot.class) || Serializable.class.isAssignableFrom(TextSlot.class)) {
                TextSlot textSlot = (TextSlot) bundle.get("textSlot");
                // A key that is present but holds null is rejected just like a missing key, so a
                // parsed instance always has a non-null TextSlot.
                if (textSlot == null) {
                    throw new IllegalArgumentException("Argument \"textSlot\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("textSlot", textSlot);
            } else {
                throw new UnsupportedOperationException(TextSlot.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"textSlot\" is missing and does not have an android:defaultValue");
        }
        // The flag is optional. A Bundle without the key yields false, so a parsed instance always
        // holds this key.
        if (bundle.containsKey("simpleInterface")) {
            boolean simpleInterface = bundle.getBoolean("simpleInterface");
            __result.arguments.put("simpleInterface", simpleInterface);
        } else {
            __result.arguments.put("simpleInterface", false);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TextSlot getTextSlot() {
        return (TextSlot) arguments.get("textSlot");
    }

    /**
     * Unboxes the stored Boolean, so the key must be present. fromBundle always stores it, while a
     * Builder stores it only after setSimpleInterface.
     */
    @SuppressWarnings("unchecked")
    public boolean getSimpleInterface() {
        return (boolean) arguments.get("simpleInterface");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("textSlot")) {
            TextSlot textSlot = (TextSlot) arguments.get("textSlot");
            // Parcelable is tried before Serializable. The null test sends a null slot to
            // putParcelable, which stores a null entry.
            if (Parcelable.class.isAssignableFrom(TextSlot.class) || textSlot == null) {
                __result.putParcelable("textSlot", (Parcelable) Parcelable.class.cast(textSlot));
            } else if (Serializable.class.isAssignableFrom(TextSlot.class)) {
                __result.putSerializable("textSlot", (Serializable) Serializable.class.cast(textSlot));
            } else {
                throw new UnsupportedOperationException(TextSlot.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // Writes false when the flag was never set, the same default fromBundle applies, so a
        // round trip keeps the values unchanged.
        if (arguments.containsKey("simpleInterface")) {
            boolean simpleInterface = (boolean) arguments.get("simpleInterface");
            __result.putBoolean("simpleInterface", simpleInterface);
        } else {
            __result.putBoolean("simpleInterface", false);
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
        AlbumTextEditorFragmentArgs that = (AlbumTextEditorFragmentArgs) object;
        if (arguments.containsKey("textSlot") != that.arguments.containsKey("textSlot")) {
            return false;
        }
        if (getTextSlot() != null ? !getTextSlot().equals(that.getTextSlot()) : that.getTextSlot() != null) {
            return false;
        }
        if (arguments.containsKey("simpleInterface") != that.arguments.containsKey("simpleInterface")) {
            return false;
        }
        if (getSimpleInterface() != that.getSimpleInterface()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds in each argument with the multiplier 31. A slot whose hash is 5 and a true flag
        // give 31 * (31 * 1 + 5) + 1 = 1117.
        result = 31 * result + (getTextSlot() != null ? getTextSlot().hashCode() : 0);
        result = 31 * result + (getSimpleInterface() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AlbumTextEditorFragmentArgs{"
                + "textSlot=" + getTextSlot()
                + ", simpleInterface=" + getSimpleInterface()
                + "}";
    }

    @SuppressWarnings("WeakerAccess")
    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Starts from a copy of an existing instance's entries, so setters here change only the
         * new instance.
         */
        public Builder(AlbumTextEditorFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull TextSlot textSlot) {
            if (textSlot == null) {
                throw new IllegalArgumentException("Argument \"textSlot\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("textSlot", textSlot);
        }

        @NonNull
        public AlbumTextEditorFragmentArgs build() {
            AlbumTextEditorFragmentArgs result = new AlbumTextEditorFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setTextSlot(@NonNull TextSlot textSlot) {
            // Refuses null just as the constructor does, so build never yields an instance without
            // a slot.
            if (textSlot == null) {
                throw new IllegalArgumentException("Argument \"textSlot\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("textSlot", textSlot);
            return this;
        }

        @NonNull
        public Builder setSimpleInterface(boolean simpleInterface) {
            this.arguments.put("simpleInterface", simpleInterface);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public TextSlot getTextSlot() {
            return (TextSlot) arguments.get("textSlot");
        }

        @SuppressWarnings("unchecked")
        public boolean getSimpleInterface() {
            return (boolean) arguments.get("simpleInterface");
        }
    }
}
