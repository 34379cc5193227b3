/*
 * Carries the designId argument into the album details screen. It is read from the navigation
 * Bundle with fromBundle, or assembled in code with the Builder, and turned back into a Bundle
 * with toBundle. A missing designId becomes -1 in both fromBundle and toBundle, matching what the
 * album catalog's directions write when no id was chosen. The Builder copies its map into each
 * instance it builds, so later setter calls on the Builder leave already built args unchanged.
 */
package fr.tordalio.tordalio.fragments.catalog.albums;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AlbumDetailsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private AlbumDetailsFragmentArgs() {
  }

  private AlbumDetailsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AlbumDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AlbumDetailsFragmentArgs __result = new AlbumDetailsFragmentArgs();
    // The class loader is set before any read so that a Bundle being unparcelled can resolve
    // classes from this app.
    bundle.setClassLoader(AlbumDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("designId")) {
      int designId = bundle.getInt("designId");
      __result.arguments.put("designId", designId);
    }
    else {
      // A Bundle without designId still yields an instance whose getDesignId returns -1.
      __result.arguments.put("designId", -1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getDesignId() {
    return (int) arguments.get("designId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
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
  public boolean equals(Object object) {
    if (this == object) return true;
    if (object == null || getClass() != object.getClass()) return false;

    AlbumDetailsFragmentArgs that = (AlbumDetailsFragmentArgs) object;
    if (arguments.containsKey("designId") != that.arguments.containsKey("designId")) {
      return false;
    }
    if (getDesignId() != that.getDesignId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + getDesignId();
    return result;
  }

  @Override
  public String toString() {
    return "AlbumDetailsFragmentArgs{"
        + "designId=" + getDesignId()
        + "}";
  }

  @SuppressWarnings("WeakerAccess")
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(AlbumDetailsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * An empty Builder holds no designId until setDesignId is called, and toBundle on the args it
     * builds then writes -1.
     */
    public Builder() {
    }

    @NonNull
    public AlbumDetailsFragmentArgs build() {
      // The constructor copies the map with putAll, so the returned args do not share state with
      // this Builder.
      AlbumDetailsFragmentArgs result = new AlbumDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setDesignId(int designId) {
      this.arguments.put("designId", designId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getDesignId() {
      return (int) arguments.get("designId");
    }
  }
}
