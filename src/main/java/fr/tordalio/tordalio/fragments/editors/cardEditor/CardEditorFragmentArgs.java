/*
 * Carries one optional boolean, isFromCart, to the card editor screen and defaults it to false.
 * fromBundle and toBundle move the value between a Bundle and an untyped HashMap, and Builder
 * creates instances in code.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CardEditorFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private CardEditorFragmentArgs() {
    }

    private CardEditorFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static CardEditorFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CardEditorFragmentArgs __result = new CardEditorFragmentArgs();
        bundle.setClassLoader(CardEditorFragmentArgs.class.getClassLoader());
        // A missing key yields false, so a parsed instance always holds isFromCart.
        if (bundle.containsKey("isFromCart")) {
            boolean isFromCart = bundle.getBoolean("isFromCart");
            __result.arguments.put("isFromCart", isFromCart);
        } else {
            __result.arguments.put("isFromCart", false);
        }
        return __result;
    }

    /**
     * Unboxes the stored Boolean, so the key must be present. That holds after fromBundle or
     * Builder.setIsFromCart, but not for a Builder made only with the no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    public boolean getIsFromCart() {
        return (boolean) arguments.get("isFromCart");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Writes false when the key was never set, the same default that fromBundle applies.
        if (arguments.containsKey("isFromCart")) {
            boolean isFromCart = (boolean) arguments.get("isFromCart");
            __result.putBoolean("isFromCart", isFromCart);
        } else {
            __result.putBoolean("isFromCart", false);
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
        CardEditorFragmentArgs that = (CardEditorFragmentArgs) object;
        if (arguments.containsKey("isFromCart") != that.arguments.containsKey("isFromCart")) {
            return false;
        }
        if (getIsFromCart() != that.getIsFromCart()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starting from 1, a true flag hashes to 31 * 1 + 1 = 32 and a false one to 31.
        result = 31 * result + (getIsFromCart() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CardEditorFragmentArgs{"
                + "isFromCart=" + getIsFromCart()
                + "}";
    }

    @SuppressWarnings("WeakerAccess")
    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(CardEditorFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Starts with an empty map. Call setIsFromCart before build if the flag is to be read back
         * through a getter.
         */
        public Builder() {
        }

        @NonNull
        public CardEditorFragmentArgs build() {
            CardEditorFragmentArgs result = new CardEditorFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setIsFromCart(boolean isFromCart) {
            this.arguments.put("isFromCart", isFromCart);
            return this;
        }

        @SuppressWarnings("unchecked")
        public boolean getIsFromCart() {
            return (boolean) arguments.get("isFromCart");
        }
    }
}
