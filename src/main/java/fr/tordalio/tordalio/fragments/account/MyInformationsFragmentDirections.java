/*
 * Builds the two navigation actions that leave the personal information screen: one to the
 * edit-information screen with an optional RMAddress, and one to the password-or-mail screen with
 * an int subject. Each action keeps its arguments in a private map filled by chained setters.
 * getArguments turns that map into the Bundle the destination reads, writing a default when a
 * setter was never called (a null address, or subject 0). equals and hashCode cover both the
 * argument values and the fixed action id, so two actions with the same target and values compare
 * equal.
 */
package fr.tordalio.tordalio.fragments.account;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress;

import java.io.Serializable;
import java.util.HashMap;

public class MyInformationsFragmentDirections {
  private MyInformationsFragmentDirections() {
  }

  public static ActionNewInformationsFragment actionNewInformationsFragment() {
    return new ActionNewInformationsFragment();
  }

  public static ActionNewPasswordOrMailFragment actionNewPasswordOrMailFragment() {
    return new ActionNewPasswordOrMailFragment();
  }

  public static class ActionNewInformationsFragment implements NavDirections {
    /**
     * Starts empty; the address key exists only after setAddress has been called, even when it was
     * called with null.
     */
    private final HashMap arguments = new HashMap();

    private ActionNewInformationsFragment() {
    }

    @NonNull
    public ActionNewInformationsFragment setAddress(@Nullable RMAddress address) {
      this.arguments.put("address", address);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("address")) {
        RMAddress address = (RMAddress) arguments.get("address");
        // Checks the declared type, not the instance: a null address also takes the parcelable
        // branch, since casting null succeeds for either interface. A type that is neither
        // Parcelable nor Serializable fails here with UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(RMAddress.class) || address == null) {
          __outBundle.putParcelable("address", (Parcelable) Parcelable.class.cast(address));
        } else if (Serializable.class.isAssignableFrom(RMAddress.class)) {
          __outBundle.putSerializable("address", (Serializable) Serializable.class.cast(address));
        } else {
          throw new UnsupportedOperationException(RMAddress.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset address is still written as an explicit null, so the destination finds the key
        // present either way.
        __outBundle.putSerializable("address", null);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public RMAddress getAddress() {
      return (RMAddress) arguments.get("address");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNewInformationsFragment that = (ActionNewInformationsFragment) object;
      // An action whose address was set to null and one never given an address differ here, even
      // though getAddress returns null for both.
      if (arguments.containsKey("address") != that.arguments.containsKey("address")) {
        return false;
      }
      if (getAddress() != null ? !getAddress().equals(that.getAddress()) : that.getAddress() != null) {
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
      result = 31 * result + (getAddress() != null ? getAddress().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNewInformationsFragment(actionId=" + getActionId() + "){"
          + "address=" + getAddress()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.actionNewInformationsFragment;
    }
  }

  public static class ActionNewPasswordOrMailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionNewPasswordOrMailFragment() {
    }

    @NonNull
    public ActionNewPasswordOrMailFragment setSubject(int subject) {
      this.arguments.put("subject", subject);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("subject")) {
        int subject = (int) arguments.get("subject");
        __outBundle.putInt("subject", subject);
      } else {
        // Falls back to 0 when setSubject was never called, so the receiving screen always finds
        // an int under subject.
        __outBundle.putInt("subject", 0);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public int getSubject() {
      // An absent value reads as 0, the same default that getArguments writes.
      if (!arguments.containsKey("subject")) {
        return 0;
      }
      return (int) arguments.get("subject");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNewPasswordOrMailFragment that = (ActionNewPasswordOrMailFragment) object;
      // An action with subject set to 0 and one never given a subject differ here, although both
      // read as 0 and hash the same.
      if (arguments.containsKey("subject") != that.arguments.containsKey("subject")) {
        return false;
      }
      if (getSubject() != that.getSubject()) {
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
      // For subject 2 this yields 31 * 1 + 2 = 33, then 31 * 33 + actionId.
      result = 31 * result + getSubject();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNewPasswordOrMailFragment(actionId=" + getActionId() + "){"
          + "subject=" + getSubject()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.actionNewPasswordOrMailFragment;
    }
  }
}
