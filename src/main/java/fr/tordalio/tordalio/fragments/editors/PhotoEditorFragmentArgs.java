/*
 * Carries two required arguments into the photo editor, a non-null PhotoSlot and a float
 * allowedRatio. fromBundle checks that both keys are present and throws IllegalArgumentException
 * otherwise. toBundle writes them back, choosing putParcelable or putSerializable according to
 * which interface PhotoSlot implements. The Builder's two-argument constructor demands both values
 * and rejects a null slot, and setPhotoSlot keeps that rule. equals and hashCode compare the slot
 * with its own equals and the ratio bitwise, through Float.compare and floatToIntBits.
 */
package fr.tordalio.tordalio.fragments.editors;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import fr.tordalio.tordalio.model.product.slots.PhotoSlot;

import java.io.Serializable;
import java.util.HashMap;

public class PhotoEditorFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PhotoEditorFragmentArgs() {
  }

  private PhotoEditorFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PhotoEditorFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PhotoEditorFragmentArgs __result = new PhotoEditorFragmentArgs();
    // Setting the class loader first lets the Bundle rebuild the PhotoSlot object from this app's
    // classes when it unparcels it.
    bundle.setClassLoader(PhotoEditorFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("photoSlot")) {
      // The type check runs before reading, so a PhotoSlot type that can be stored in neither form
      // fails with an UnsupportedOperationException that names the class, not with a cast error.
      if (!Parcelable.class.isAssignableFrom(PhotoSlot.class) &&
          !Serializable.class.isAssignableFrom(PhotoSlot.class)) {
        throw new UnsupportedOperationException(PhotoSlot.class.getName() +
            " must implement Parcelable or Serializable or must be an Enum.");
      }
      // bundle.get returns whichever form was stored, Parcelable or Serializable, so one cast
      // covers both write paths of toBundle.
      PhotoSlot photoSlot = (PhotoSlot) bundle.get("photoSlot");
      // A key that is present but holds null is rejected apart from a missing key, which keeps the
      // @NonNull promise of getPhotoSlot.
      if (photoSlot == null) {
        throw new IllegalArgumentException("Argument \"photoSlot\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("photoSlot", photoSlot);
    }
    else {
      throw new IllegalArgumentException("Required argument \"photoSlot\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("allowedRatio")) {
      // getFloat is used only after containsKey, because getFloat alone returns 0.0 for an absent
      // key and would hide the omission.
      float allowedRatio = bundle.getFloat("allowedRatio");
      __result.arguments.put("allowedRatio", allowedRatio);
    }
    else {
      throw new IllegalArgumentException("Required argument \"allowedRatio\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public PhotoSlot getPhotoSlot() {
    return (PhotoSlot) arguments.get("photoSlot");
  }

  @SuppressWarnings("unchecked")
  public float getAllowedRatio() {
    return (float) arguments.get("allowedRatio");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("photoSlot")) {
      PhotoSlot photoSlot = (PhotoSlot) arguments.get("photoSlot");
      // Parcelable is tried first, and a null slot also takes this branch, since Class.cast passes
      // null through unchanged.
      if (Parcelable.class.isAssignableFrom(PhotoSlot.class) || photoSlot == null) {
        __outBundle.putParcelable("photoSlot", (Parcelable) Parcelable.class.cast(photoSlot));
      }
      else if (Serializable.class.isAssignableFrom(PhotoSlot.class)) {
        __outBundle.putSerializable("photoSlot", (Serializable) Serializable.class.cast(photoSlot));
      }
      else {
        throw new UnsupportedOperationException(PhotoSlot.class.getName() +
            " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("allowedRatio")) {
      float allowedRatio = (float) arguments.get("allowedRatio");
      __outBundle.putFloat("allowedRatio", allowedRatio);
    }
    return __outBundle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (object == null || getClass() != object.getClass()) return false;

    PhotoEditorFragmentArgs that = (PhotoEditorFragmentArgs) object;
    if (arguments.containsKey("photoSlot") != that.arguments.containsKey("photoSlot")) {
      return false;
    }
    // Null-aware comparison: two null slots match, a null and a non-null slot do not, and
    // otherwise PhotoSlot.equals decides.
    if (getPhotoSlot() != null ? !getPhotoSlot().equals(that.getPhotoSlot()) : that.getPhotoSlot() != null) {
      return false;
    }
    if (arguments.containsKey("allowedRatio") != that.arguments.containsKey("allowedRatio")) {
      return false;
    }
    // Float.compare, unlike !=, treats NaN as equal to itself and tells 0.0 from -0.0, which
    // agrees with the floatToIntBits hash below.
    if (Float.compare(that.getAllowedRatio(), getAllowedRatio()) != 0) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getPhotoSlot() != null ? getPhotoSlot().hashCode() : 0);
    // Example: a slot hash h and ratio r give 31*(31*1 + h) + floatToIntBits(r). Ratios that
    // compare equal yield the same bits, so equal args hash alike.
    result = 31 * result + Float.floatToIntBits(getAllowedRatio());
    return result;
  }

  @Override
  public String toString() {
    return "PhotoEditorFragmentArgs{"
        + "photoSlot=" + getPhotoSlot()
        + ", allowedRatio=" + getAllowedRatio()
        + "}";
  }

  @SuppressWarnings("WeakerAccess")
  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies every entry of the original, so the new Builder starts with both arguments already
     * set and can change them independently.
     */
    public Builder(PhotoEditorFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Both values are required together here, so args built from this constructor always hold both
     * keys, as fromBundle demands.
     */
    public Builder(@NonNull PhotoSlot photoSlot, float allowedRatio) {
      if (photoSlot == null) {
        throw new IllegalArgumentException("Argument \"photoSlot\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("photoSlot", photoSlot);
      this.arguments.put("allowedRatio", allowedRatio);
    }

    @NonNull
    public PhotoEditorFragmentArgs build() {
      PhotoEditorFragmentArgs result = new PhotoEditorFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setPhotoSlot(@NonNull PhotoSlot photoSlot) {
      // The @NonNull annotation is not enforced at run time, so this explicit check is what keeps
      // null out of the map.
      if (photoSlot == null) {
        throw new IllegalArgumentException("Argument \"photoSlot\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("photoSlot", photoSlot);
      return this;
    }

    @NonNull
    public Builder setAllowedRatio(float allowedRatio) {
      // The ratio is stored as given, boxed as a Float, which getAllowedRatio unboxes on read.
      this.arguments.put("allowedRatio", allowedRatio);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PhotoSlot getPhotoSlot() {
      return (PhotoSlot) arguments.get("photoSlot");
    }

    @SuppressWarnings("unchecked")
    public float getAllowedRatio() {
      return (float) arguments.get("allowedRatio");
    }
  }
}
