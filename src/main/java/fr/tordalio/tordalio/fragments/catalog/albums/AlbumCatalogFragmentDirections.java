/*
 * Builds the navigation request that leads from the album catalog to the album details screen,
 * carrying an optional integer designId. A caller gets a fresh request from the static factory,
 * may chain setDesignId, and hands the object to a navigation controller, which reads getActionId
 * and getArguments. When no id was set, the Bundle still carries designId as -1, the same fallback
 * that AlbumDetailsFragmentArgs.fromBundle applies on the receiving side.
 */
package fr.tordalio.tordalio.fragments.catalog.albums;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;

import java.util.HashMap;

public class AlbumCatalogFragmentDirections {
  private AlbumCatalogFragmentDirections() {
  }

  public static ActionAlbumDetailsFragment actionAlbumDetailsFragment() {
    return new ActionAlbumDetailsFragment();
  }

  public static class ActionAlbumDetailsFragment implements NavDirections {
    /**
     * Holds only keys that were set explicitly, so an absent designId is what makes getArguments
     * fall back to -1.
     */
    private final HashMap arguments = new HashMap();

    private ActionAlbumDetailsFragment() {
    }

    @NonNull
    public ActionAlbumDetailsFragment setDesignId(int designId) {
      this.arguments.put("designId", designId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // The else branch keeps designId always present in the outgoing Bundle, so the receiver
      // never sees the key missing.
      if (arguments.containsKey("designId")) {
        int designId = (int)arguments.get("designId");
        __outBundle.putInt("designId", designId);
      }
      else {
        __outBundle.putInt("designId", -1);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.actionAlbumDetailsFragment;
    }

    @SuppressWarnings("unchecked")
    public int getDesignId() {
      return (int) arguments.get("designId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) return true;
      if (object == null || getClass() != object.getClass()) return false;

      ActionAlbumDetailsFragment that = (ActionAlbumDetailsFragment) object;
      if (arguments.containsKey("designId") != that.arguments.containsKey("designId")) {
        return false;
      }
      if (getDesignId() != that.getDesignId()) {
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
      // Example: designId 5 gives 31*1+5 = 36, then 36*31 + actionId = 1116 + actionId.
      result = 31 * result + getDesignId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAlbumDetailsFragment(actionId=" + getActionId() + "){"
          + "designId=" + getDesignId()
          + "}";
    }
  }
}
