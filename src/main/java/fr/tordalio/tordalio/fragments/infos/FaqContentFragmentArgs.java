/*
 * Holds the two string arguments of the FAQ content screen, title and url, in a map keyed by
 * argument name. fromBundle fills the map with both keys, using an empty string for any missing
 * key and throwing on a null value. toBundle writes both keys back with the same default, so a
 * round trip through a Bundle keeps both values. A Builder either starts empty or copies an
 * instance's map, and build copies the builder's map into a new instance. equals, hashCode and
 * toString read the values through the getters.
 */
package fr.tordalio.tordalio.fragments.infos;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments for the FAQ content screen: the toolbar title and the address of the page to show.
 * Both default to an empty string and are never null.
 */
public class FaqContentFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to its String value; the getters cast each value back.
     */
    private final HashMap arguments = new HashMap();

    private FaqContentFragmentArgs() {
    }

    /**
     * The map is copied, so later setter calls on the Builder do not change an instance it has
     * already built.
     */
    private FaqContentFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static FaqContentFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FaqContentFragmentArgs __result = new FaqContentFragmentArgs();
        // The bundle then uses this class's loader when it unparcels its values.
        bundle.setClassLoader(FaqContentFragmentArgs.class.getClassLoader());
        // A key that is present but holds null throws, while a key that is absent gets the
        // empty-string default.
        if (bundle.containsKey("title")) {
            String title = bundle.getString("title");
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("title", title);
        } else {
            // For example, a bundle holding only url gives a title of "" and keeps the url.
            __result.arguments.put("title", "");
        }
        // The same rule applies to url as to title.
        if (bundle.containsKey("url")) {
            String url = bundle.getString("url");
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("url", url);
        } else {
            __result.arguments.put("url", "");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
        return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrl() {
        return (String) arguments.get("url");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Defaults match fromBundle's, so passing the result of toBundle to fromBundle gives an
        // equal instance.
        if (arguments.containsKey("title")) {
            String title = (String) arguments.get("title");
            __result.putString("title", title);
        } else {
            __result.putString("title", "");
        }
        if (arguments.containsKey("url")) {
            String url = (String) arguments.get("url");
            __result.putString("url", url);
        } else {
            __result.putString("url", "");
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
        FaqContentFragmentArgs that = (FaqContentFragmentArgs) object;
        // Key presence is compared before the values, so an instance that lacks a key never equals
        // one that holds it.
        if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
            return false;
        }
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
            return false;
        }
        if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
            return false;
        }
        if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Built from the same getters that equals compares, so equal instances always give equal
        // hashes.
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FaqContentFragmentArgs{"
                + "title=" + getTitle()
                + ", url=" + getUrl()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder() {
        }

        /**
         * The original's map is copied, so the builder's setters leave the original unchanged.
         */
        public Builder(@NonNull FaqContentFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public FaqContentFragmentArgs build() {
            // The constructor copies the map again, so the builder can keep being used after
            // build.
            FaqContentFragmentArgs result = new FaqContentFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public FaqContentFragmentArgs.Builder setTitle(@NonNull String title) {
            // The annotation does not stop a Java caller from passing null, so the value is
            // checked at run time.
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            return this;
        }

        @NonNull
        public FaqContentFragmentArgs.Builder setUrl(@NonNull String url) {
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("url", url);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getTitle() {
            return (String) arguments.get("title");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getUrl() {
            return (String) arguments.get("url");
        }
    }
}
