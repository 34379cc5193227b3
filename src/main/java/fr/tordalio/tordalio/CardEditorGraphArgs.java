/*
 * Turns the single navigation argument "isFromCart" into a typed object and back. fromBundle reads
 * the boolean from a Bundle, or stores false when the key is absent, and toBundle writes the same
 * key back out. The Builder fills its own map and passes it to the private constructor, which
 * copies it. equals, hashCode and toString all read the flag through getIsFromCart, which unboxes
 * the stored value, so they expect the key to be present.
 */
package fr.tordalio.tordalio;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CardEditorGraphArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private CardEditorGraphArgs() {
  }

  @SuppressWarnings("unchecked")
  private CardEditorGraphArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CardEditorGraphArgs fromBundle(@NonNull Bundle bundle) {
    CardEditorGraphArgs __result = new CardEditorGraphArgs();
    // Makes values unparcelled from this bundle load with this class's loader before any key is
    // read.
    bundle.setClassLoader(CardEditorGraphArgs.class.getClassLoader());
    if (bundle.containsKey("isFromCart")) {
      boolean isFromCart;
      isFromCart = bundle.getBoolean("isFromCart");
      __result.arguments.put("isFromCart", isFromCart);
    } else {
      // A missing key yields false, so callers may omit the argument entirely.
      __result.arguments.put("isFromCart", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsFromCart() {
    // The cast unboxes the map value, so the key must have been stored, as fromBundle always does
    // and the Builder does after setIsFromCart.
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
      // Writes false when the key is absent, which mirrors the default that fromBundle applies.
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
    CardEditorGraphArgs that = (CardEditorGraphArgs) object;
    // Two instances differ if only one of them holds the key, even before their values are
    // compared.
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
    // Seeds 1 and mixes in one bit, giving 32 for true and 31 for false.
    result = 31 * result + (getIsFromCart() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CardEditorGraphArgs{"
        + "isFromCart=" + getIsFromCart()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(CardEditorGraphArgs original) {
      // Copies the original's entries, so later setters change only this builder.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public CardEditorGraphArgs build() {
      // The constructor copies the map with putAll, so changes made to the builder after build do
      // not reach the result.
      CardEditorGraphArgs result = new CardEditorGraphArgs(arguments);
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
