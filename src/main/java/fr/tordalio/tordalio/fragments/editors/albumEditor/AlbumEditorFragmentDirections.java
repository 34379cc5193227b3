/*
 * Builds the navigation requests that leave the album editor screen. Destinations without
 * arguments use ActionOnlyNavDirections, which carries only an action resource id. The photo
 * editor and text editor destinations get their own NavDirections types, which keep their
 * arguments in a map and turn them into a Bundle in getArguments. The Navigation component reads
 * getActionId and getArguments from the object a caller passes to navigate.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.model.product.slots.PhotoSlot;
import fr.tordalio.tordalio.model.product.slots.TextSlot;

import java.io.Serializable;
import java.util.HashMap;

public class AlbumEditorFragmentDirections {
  /**
   * Private, so the class serves only as a holder of static factory methods.
   */
  private AlbumEditorFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionCoverEditorFragment() {
    return new ActionOnlyNavDirections(R.id.actionCoverEditorFragment);
  }

  @NonNull
  public static NavDirections actionAlbumEditorFragmentToPageCountFragment() {
    return new ActionOnlyNavDirections(R.id.action_albumEditorFragment_to_pageCountFragment);
  }

  @NonNull
  public static ActionAlbumEditorFragmentToPhotoEditorFragment actionAlbumEditorFragmentToPhotoEditorFragment(
      @NonNull PhotoSlot photoSlot, float allowedRatio) {
    // A null photoSlot is rejected by the constructor with IllegalArgumentException, so a returned
    // action always has both arguments set.
    return new ActionAlbumEditorFragmentToPhotoEditorFragment(photoSlot, allowedRatio);
  }

  @NonNull
  public static NavDirections actionAlbumEditorFragmentToHardPageCountFragment() {
    return new ActionOnlyNavDirections(R.id.action_albumEditorFragment_to_hardPageCountFragment);
  }

  @NonNull
  public static NavDirections actionAlbumEditorFragmentToFabricPageCountFragment() {
    return new ActionOnlyNavDirections(R.id.action_albumEditorFragment_to_fabricPageCountFragment);
  }

  @NonNull
  public static ActionAlbumEditorFragmentToAlbumTextEditorFragment actionAlbumEditorFragmentToAlbumTextEditorFragment(
      @NonNull TextSlot textSlot) {
    return new ActionAlbumEditorFragmentToAlbumTextEditorFragment(textSlot);
  }

  @NonNull
  public static NavDirections actionAlbumEditorFragmentToOptionsFragment() {
    return new ActionOnlyNavDirections(R.id.action_albumEditorFragment_to_optionsFragment);
  }

  /**
   * The constructor sets both arguments and the setters only replace them, so getPhotoSlot and
   * getAllowedRatio always find a value. Setters return this for chaining.
   */
  public static class ActionAlbumEditorFragmentToPhotoEditorFragment implements NavDirections {
    /**
     * Keys are the argument names also used in the Bundle; values are the PhotoSlot and the boxed
     * Float.
     */
    private final HashMap arguments = new HashMap();

    private ActionAlbumEditorFragmentToPhotoEditorFragment(@NonNull PhotoSlot photoSlot,
        float allowedRatio) {
      if (photoSlot == null) {
        throw new IllegalArgumentException("Argument \"photoSlot\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("photoSlot", photoSlot);
      this.arguments.put("allowedRatio", allowedRatio);
    }

    @NonNull
    public ActionAlbumEditorFragmentToPhotoEditorFragment setPhotoSlot(
        @NonNull PhotoSlot photoSlot) {
      if (photoSlot == null) {
        throw new IllegalArgumentException("Argument \"photoSlot\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("photoSlot", photoSlot);
      return this;
    }

    @NonNull
    public ActionAlbumEditorFragmentToPhotoEditorFragment setAllowedRatio(float allowedRatio) {
      this.arguments.put("allowedRatio", allowedRatio);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("photoSlot")) {
        PhotoSlot photoSlot = (PhotoSlot) arguments.get("photoSlot");
        // The choice depends on the declared PhotoSlot class, not the runtime object. If PhotoSlot
        // implements Parcelable, the slot is put as a Parcelable, otherwise as a Serializable. A
        // class implementing neither makes this method throw UnsupportedOperationException when
        // the arguments are requested, not when the action is created.
        if (Parcelable.class.isAssignableFrom(PhotoSlot.class) || photoSlot == null) {
          __result.putParcelable("photoSlot", (Parcelable) Parcelable.class.cast(photoSlot));
        } else if (Serializable.class.isAssignableFrom(PhotoSlot.class)) {
          __result.putSerializable("photoSlot", (Serializable) Serializable.class.cast(photoSlot));
        } else {
          throw new UnsupportedOperationException(PhotoSlot.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("allowedRatio")) {
        // The value was boxed to a Float by the constructor or setter and is unboxed here for
        // putFloat.
        float allowedRatio = (float) arguments.get("allowedRatio");
        __result.putFloat("allowedRatio", allowedRatio);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_albumEditorFragment_to_photoEditorFragment;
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAlbumEditorFragmentToPhotoEditorFragment that = (ActionAlbumEditorFragmentToPhotoEditorFragment) object;
      // Presence of each key is compared before its value, then the slot by equals, then the
      // ratio, and finally the action id.
      if (arguments.containsKey("photoSlot") != that.arguments.containsKey("photoSlot")) {
        return false;
      }
      if (getPhotoSlot() != null ? !getPhotoSlot().equals(that.getPhotoSlot()) : that.getPhotoSlot() != null) {
        return false;
      }
      if (arguments.containsKey("allowedRatio") != that.arguments.containsKey("allowedRatio")) {
        return false;
      }
      // Float.compare rather than != treats NaN as equal to NaN and 0.0f as different from -0.0f.
      // This keeps equals consistent with the floatToIntBits used in hashCode.
      if (Float.compare(that.getAllowedRatio(), getAllowedRatio()) != 0) {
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
      result = 31 * result + (getPhotoSlot() != null ? getPhotoSlot().hashCode() : 0);
      // Uses the ratio's bit pattern; for example 1.0f contributes 1065353216, and 0.0f and -0.0f
      // give different values, matching equals.
      result = 31 * result + Float.floatToIntBits(getAllowedRatio());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAlbumEditorFragmentToPhotoEditorFragment(actionId=" + getActionId() + "){"
          + "photoSlot=" + getPhotoSlot()
          + ", allowedRatio=" + getAllowedRatio()
          + "}";
    }
  }

  /**
   * Only textSlot is required. simpleInterface is optional and stays out of the map until
   * setSimpleInterface is called.
   */
  public static class ActionAlbumEditorFragmentToAlbumTextEditorFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionAlbumEditorFragmentToAlbumTextEditorFragment(@NonNull TextSlot textSlot) {
      if (textSlot == null) {
        throw new IllegalArgumentException("Argument \"textSlot\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("textSlot", textSlot);
    }

    @NonNull
    public ActionAlbumEditorFragmentToAlbumTextEditorFragment setTextSlot(
        @NonNull TextSlot textSlot) {
      if (textSlot == null) {
        throw new IllegalArgumentException("Argument \"textSlot\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("textSlot", textSlot);
      return this;
    }

    @NonNull
    public ActionAlbumEditorFragmentToAlbumTextEditorFragment setSimpleInterface(
        boolean simpleInterface) {
      this.arguments.put("simpleInterface", simpleInterface);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("textSlot")) {
        TextSlot textSlot = (TextSlot) arguments.get("textSlot");
        // The same class-level choice as for the photo slot applies: Parcelable first, then
        // Serializable, else UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(TextSlot.class) || textSlot == null) {
          __result.putParcelable("textSlot", (Parcelable) Parcelable.class.cast(textSlot));
        } else if (Serializable.class.isAssignableFrom(TextSlot.class)) {
          __result.putSerializable("textSlot", (Serializable) Serializable.class.cast(textSlot));
        } else {
          throw new UnsupportedOperationException(TextSlot.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("simpleInterface")) {
        boolean simpleInterface = (boolean) arguments.get("simpleInterface");
        __result.putBoolean("simpleInterface", simpleInterface);
      } else {
        // Writes an explicit false when the flag is unset, so the Bundle always contains the
        // simpleInterface key.
        __result.putBoolean("simpleInterface", false);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_albumEditorFragment_to_albumTextEditorFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TextSlot getTextSlot() {
      return (TextSlot) arguments.get("textSlot");
    }

    @SuppressWarnings("unchecked")
    public boolean getSimpleInterface() {
      // An absent value reads as false, the same default that getArguments writes.
      if (!arguments.containsKey("simpleInterface")) {
        return false;
      }
      return (boolean) arguments.get("simpleInterface");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAlbumEditorFragmentToAlbumTextEditorFragment that = (ActionAlbumEditorFragmentToAlbumTextEditorFragment) object;
      if (arguments.containsKey("textSlot") != that.arguments.containsKey("textSlot")) {
        return false;
      }
      if (getTextSlot() != null ? !getTextSlot().equals(that.getTextSlot()) : that.getTextSlot() != null) {
        return false;
      }
      // An unset flag and an explicit false are told apart here: an action where
      // setSimpleInterface(false) was called is not equal to one where it never was, although both
      // produce the same Bundle.
      if (arguments.containsKey("simpleInterface") != that.arguments.containsKey("simpleInterface")) {
        return false;
      }
      if (getSimpleInterface() != that.getSimpleInterface()) {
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
      result = 31 * result + (getTextSlot() != null ? getTextSlot().hashCode() : 0);
      // Adds 1 for true and 0 for false; an unset flag and an explicit false contribute the same
      // amount.
      result = 31 * result + (getSimpleInterface() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAlbumEditorFragmentToAlbumTextEditorFragment(actionId=" + getActionId() + "){"
          + "textSlot=" + getTextSlot()
          + ", simpleInterface=" + getSimpleInterface()
          + "}";
    }
  }
}
