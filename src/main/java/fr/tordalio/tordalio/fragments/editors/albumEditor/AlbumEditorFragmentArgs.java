/*
 * Holds the album editor screen's single navigation argument, the boolean isFromCart, in a map
 * keyed by the argument name. Instances come from fromBundle, which reads a received Bundle, or
 * from the nested Builder. toBundle writes the value back under the same key, and both directions
 * fall back to false when the key is absent.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AlbumEditorFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private AlbumEditorFragmentArgs() {
  }

  private AlbumEditorFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AlbumEditorFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AlbumEditorFragmentArgs __result = new AlbumEditorFragmentArgs();
    bundle.setClassLoader(AlbumEditorFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("isFromCart")) {
      boolean isFromCart;
      isFromCart = bundle.getBoolean("isFromCart");
      __result.arguments.put("isFromCart", isFromCart);
    } else {
      // A bundle lacking the key still gets an entry here, so getIsFromCart always has a value to
      // read on instances made by fromBundle.
      __result.arguments.put("isFromCart", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsFromCart() {
    return (boolean) arguments.get("isFromCart");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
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
    AlbumEditorFragmentArgs that = (AlbumEditorFragmentArgs) object;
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
    // Starting from 1, true gives 31 + 1 = 32 and false gives 31.
    result = 31 * result + (getIsFromCart() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AlbumEditorFragmentArgs{"
        + "isFromCart=" + getIsFromCart()
        + "}";
  }

  public static class Builder {
    /**
     * Starts empty with no default, so setIsFromCart must be called before build for getIsFromCart
     * to have a value to read; toBundle still writes false when the key is absent.
     */
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(AlbumEditorFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public AlbumEditorFragmentArgs build() {
      // The private constructor copies the map, so later builder calls do not change an instance
      // that was already built.
      AlbumEditorFragmentArgs result = new AlbumEditorFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIsFromCart(boolean isFromCart) {
      arguments.put("isFromCart", isFromCart);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromCart() {
      return (boolean) arguments.get("isFromCart");
    }
  }
}
