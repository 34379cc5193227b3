/*
 * Carries the required integer modelId into the card details screen. fromBundle throws
 * IllegalArgumentException when the Bundle has no modelId, so every instance it returns holds the
 * key. The Builder's int constructor also sets it, and the copying constructor takes it from
 * existing args. toBundle writes the value back under the same key, and equals, hashCode and
 * toString all read it through getModelId.
 */
package fr.tordalio.tordalio.fragments.catalog.cards;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CardDetailsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private CardDetailsFragmentArgs() {
  }

  private CardDetailsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CardDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CardDetailsFragmentArgs __result = new CardDetailsFragmentArgs();
    // The class loader is set before reading so that an unparcelled Bundle can resolve this app's
    // classes.
    bundle.setClassLoader(CardDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("modelId")) {
      int modelId = bundle.getInt("modelId");
      __result.arguments.put("modelId", modelId);
    }
    else {
      // Failing here, while the arguments are parsed, exposes a navigation call without modelId at
      // once, rather than at a later lookup of an absent entry.
      throw new IllegalArgumentException("Required argument \"modelId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getModelId() {
    return (int) arguments.get("modelId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("modelId")) {
      int modelId = (int)arguments.get("modelId");
      __outBundle.putInt("modelId", modelId);
    }
    return __outBundle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (object == null || getClass() != object.getClass()) return false;

    CardDetailsFragmentArgs that = (CardDetailsFragmentArgs) object;
    if (arguments.containsKey("modelId") != that.arguments.containsKey("modelId")) {
      return false;
    }
    if (getModelId() != that.getModelId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + getModelId();
    return result;
  }

  @Override
  public String toString() {
    return "CardDetailsFragmentArgs{"
        + "modelId=" + getModelId()
        + "}";
  }

  @SuppressWarnings("WeakerAccess")
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(CardDetailsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Taking modelId in the constructor makes it mandatory for args built in code, mirroring the
     * check in fromBundle.
     */
    public Builder(int modelId) {
      this.arguments.put("modelId", modelId);
    }

    @NonNull
    public CardDetailsFragmentArgs build() {
      // putAll in the constructor copies the entries, so later setModelId calls on this Builder do
      // not reach the built args.
      CardDetailsFragmentArgs result = new CardDetailsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setModelId(int modelId) {
      this.arguments.put("modelId", modelId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getModelId() {
      return (int) arguments.get("modelId");
    }
  }
}
