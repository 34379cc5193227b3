/*
 * Builds the navigation action from the FAQ menu to the FAQ content screen. The static factory
 * returns an action with no arguments set, and setTitle and setUrl store strings in its map.
 * getArguments turns that map into a Bundle with the keys title and url, the same keys
 * FaqContentFragmentArgs.fromBundle reads. getActionId names the navigation-graph action that the
 * navigation controller follows.
 */
package fr.tordalio.tordalio.fragments.infos;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;

import java.util.HashMap;

/**
 * Holds the only navigation action leaving the FAQ menu. The private constructor leaves the static
 * factory as the sole entry point.
 */
public class FaqFragmentDirections {
    private FaqFragmentDirections() {
    }

    @NonNull
    public static ActionFaqFragmentToFaqContentFragment actionFaqFragmentToFaqContentFragment() {
        // Each call returns a new action, so setting arguments on one action never affects
        // another.
        return new ActionFaqFragmentToFaqContentFragment();
    }

    /**
     * title and url are optional. One that was never set travels as an empty string.
     */
    public static class ActionFaqFragmentToFaqContentFragment implements NavDirections {
        /**
         * Holds only the arguments passed to the setters; a key that was never set is simply
         * absent.
         */
        private final HashMap arguments = new HashMap();

        private ActionFaqFragmentToFaqContentFragment() {
        }

        @NonNull
        public ActionFaqFragmentToFaqContentFragment setTitle(@NonNull String title) {
            // A null title throws at once instead of being stored.
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            // Returning this lets calls chain, for example
            // actionFaqFragmentToFaqContentFragment().setTitle(t).setUrl(u).
            return this;
        }

        @NonNull
        public ActionFaqFragmentToFaqContentFragment setUrl(@NonNull String url) {
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("url", url);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on each call, so it reflects the setters called up to that
            // point.
            Bundle __result = new Bundle();
            if (arguments.containsKey("title")) {
                String title = (String) arguments.get("title");
                __result.putString("title", title);
            } else {
                __result.putString("title", "");
            }
            // The url key follows the same rule as the title key: an unset key is written as "".
            if (arguments.containsKey("url")) {
                String url = (String) arguments.get("url");
                __result.putString("url", url);
            } else {
                __result.putString("url", "");
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // The navigation controller looks up this action in the graph to find the destination
            // and its transition.
            return R.id.action_faqFragment_to_faqContentFragment;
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

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFaqFragmentToFaqContentFragment that = (ActionFaqFragmentToFaqContentFragment) object;
            // Key presence is compared as well, so an action whose title was never set differs
            // from one whose title was set.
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
            // The action id takes part in equality, and hashCode adds it in the same way.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
            result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
            // The action id is folded in last, after title and url, using the same multiplier of
            // 31.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The action id is printed ahead of the argument values.
            return "ActionFaqFragmentToFaqContentFragment(actionId=" + getActionId() + "){"
                    + "title=" + getTitle()
                    + ", url=" + getUrl()
                    + "}";
        }
    }
}
