/*
 * Carries the int subject argument of the password-or-mail screen between a Bundle and a typed
 * object. fromBundle reads subject or defaults it to 0, and toBundle writes it back under the same
 * key. Builder assembles or copies an instance without a Bundle. After fromBundle the map always
 * holds subject, so getSubject and toBundle find it.
 */
package fr.tordalio.tordalio.fragments.account;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class NewPasswordOrMailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private NewPasswordOrMailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private NewPasswordOrMailFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later builder changes do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NewPasswordOrMailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NewPasswordOrMailFragmentArgs __result = new NewPasswordOrMailFragmentArgs();
    bundle.setClassLoader(NewPasswordOrMailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("subject")) {
      int subject;
      // Reads the stored int; the key was checked just above, so the value comes from the bundle
      // rather than from getInt's own default.
      subject = bundle.getInt("subject");
      __result.arguments.put("subject", subject);
    } else {
      // Stores 0 when subject is absent, matching the default the navigation action writes when
      // setSubject was never called.
      __result.arguments.put("subject", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getSubject() {
    return (int) arguments.get("subject");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("subject")) {
      int subject = (int) arguments.get("subject");
      __result.putInt("subject", subject);
    } else {
      __result.putInt("subject", 0);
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
    NewPasswordOrMailFragmentArgs that = (NewPasswordOrMailFragmentArgs) object;
    if (arguments.containsKey("subject") != that.arguments.containsKey("subject")) {
      return false;
    }
    if (getSubject() != that.getSubject()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + getSubject();
    return result;
  }

  @Override
  public String toString() {
    return "NewPasswordOrMailFragmentArgs{"
        + "subject=" + getSubject()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(@NonNull NewPasswordOrMailFragmentArgs original) {
      // Starts from the original's entries, so a single argument can be changed and a new instance
      // built.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public NewPasswordOrMailFragmentArgs build() {
      NewPasswordOrMailFragmentArgs result = new NewPasswordOrMailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSubject(int subject) {
      this.arguments.put("subject", subject);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getSubject() {
      return (int) arguments.get("subject");
    }
  }
}
