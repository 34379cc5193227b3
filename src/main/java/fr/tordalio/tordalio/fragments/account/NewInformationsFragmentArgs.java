/*
 * Carries the optional RMAddress argument of the edit-information screen between a Bundle and a
 * typed object. fromBundle reads the value the navigation action wrote, and toBundle writes it
 * back with the same key and type rules. Builder lets code assemble or copy an instance without a
 * Bundle. The private map is filled once at construction and has no setters, so an instance is
 * read-only after fromBundle or build.
 */
package fr.tordalio.tordalio.fragments.account;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress;

import java.io.Serializable;
import java.util.HashMap;

public class NewInformationsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private NewInformationsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private NewInformationsFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the builder's map do not alter an instance already
    // built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NewInformationsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NewInformationsFragmentArgs __result = new NewInformationsFragmentArgs();
    // Sets the class loader before reading so the bundle can rebuild the RMAddress instance from
    // its parceled form using the app's classes.
    bundle.setClassLoader(NewInformationsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("address")) {
      // Tests the declared class, so the branch is chosen by type alone; the value itself is then
      // read with an unchecked cast.
      if (Parcelable.class.isAssignableFrom(RMAddress.class) || Serializable.class.isAssignableFrom(RMAddress.class)) {
        RMAddress address = (RMAddress) bundle.get("address");
        __result.arguments.put("address", address);
      } else {
        throw new UnsupportedOperationException(RMAddress.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key becomes an explicit null, so getAddress and toBundle see the key present
      // afterwards.
      __result.arguments.put("address", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public RMAddress getAddress() {
    return (RMAddress) arguments.get("address");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("address")) {
      RMAddress address = (RMAddress) arguments.get("address");
      // Same order as the action's getArguments: a Parcelable type or a null value first, then
      // Serializable, otherwise an exception.
      if (Parcelable.class.isAssignableFrom(RMAddress.class) || address == null) {
        __result.putParcelable("address", (Parcelable) Parcelable.class.cast(address));
      } else if (Serializable.class.isAssignableFrom(RMAddress.class)) {
        __result.putSerializable("address", (Serializable) Serializable.class.cast(address));
      } else {
        throw new UnsupportedOperationException(RMAddress.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("address", null);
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
    NewInformationsFragmentArgs that = (NewInformationsFragmentArgs) object;
    if (arguments.containsKey("address") != that.arguments.containsKey("address")) {
      return false;
    }
    if (getAddress() != null ? !getAddress().equals(that.getAddress()) : that.getAddress() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getAddress() != null ? getAddress().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NewInformationsFragmentArgs{"
        + "address=" + getAddress()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(@NonNull NewInformationsFragmentArgs original) {
      // Copies the original's entries, so editing the builder leaves the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public NewInformationsFragmentArgs build() {
      NewInformationsFragmentArgs result = new NewInformationsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAddress(@Nullable RMAddress address) {
      this.arguments.put("address", address);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public RMAddress getAddress() {
      return (RMAddress) arguments.get("address");
    }
  }
}
