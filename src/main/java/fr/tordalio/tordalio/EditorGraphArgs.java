/*
 * Converts a Bundle to a typed holder for one optional boolean, "isFromCart", and back again.
 * fromBundle stores the bundle's value or false, toBundle writes the flag back under the same key,
 * and the nested Builder assembles a map that the private constructor copies. Equality, hashing
 * and the string form all go through getIsFromCart, whose cast unboxes the stored entry and so
 * needs the key to have been set.
 */
package fr.tordalio.tordalio;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class EditorGraphArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private EditorGraphArgs() {
  }

  @SuppressWarnings("unchecked")
  private EditorGraphArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EditorGraphArgs fromBundle(@NonNull Bundle bundle) {
    EditorGraphArgs __result = new EditorGraphArgs();
    // Sets the class loader on the incoming bundle before reading from it, so unparcelled values
    // resolve with this class's loader.
    bundle.setClassLoader(EditorGraphArgs.class.getClassLoader());
    if (bundle.containsKey("isFromCart")) {
      boolean isFromCart;
      isFromCart = bundle.getBoolean("isFromCart");
      __result.arguments.put("isFromCart", isFromCart);
    } else {
      // An absent key is stored as false, so the getter has a value to unbox.
      __result.arguments.put("isFromCart", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsFromCart() {
    // Unboxing cast: it relies on an entry for the key, which fromBundle always adds and a Builder
    // adds only through setIsFromCart.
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
      // Keeps the write side symmetric with fromBundle by emitting false when nothing is stored.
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
    EditorGraphArgs that = (EditorGraphArgs) object;
    // Presence of the key is compared first, so an instance that holds the key and one that lacks
    // it are never equal.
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
    // 31 * 1 plus 1 or 0, so true hashes to 32 and false to 31.
    result = 31 * result + (getIsFromCart() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EditorGraphArgs{"
        + "isFromCart=" + getIsFromCart()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(EditorGraphArgs original) {
      // Takes a copy of the source entries; the original instance is not changed by later setters.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public EditorGraphArgs build() {
      // Builder state is copied into the new instance, so building twice gives independent
      // objects.
      EditorGraphArgs result = new EditorGraphArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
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
