/*
 * Builds the two navigation requests that leave the cover editor screen. One goes to the photo
 * editor with a photo slot and an allowed ratio; the other goes to the text editor with a text
 * slot and an optional simpleInterface flag. Each action keeps its arguments in a map filled by a
 * private constructor and chainable setters. getArguments converts that map into a Bundle for the
 * Navigation component, and getActionId names the navigation action.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.coverEditor;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.model.product.slots.PhotoSlot;
import fr.tordalio.tordalio.model.product.slots.TextSlot;

import java.io.Serializable;
import java.util.HashMap;

public class CoverEditorFragmentDirections {
  /**
   * Private, so no instances exist and only the static factories are used.
   */
  private CoverEditorFragmentDirections() {
  }

  @NonNull
  public static ActionCoverEditorFragmentToPhotoEditorFragment actionCoverEditorFragmentToPhotoEditorFragment(
      @NonNull PhotoSlot photoSlot, float allowedRatio) {
    // Both arguments are required here. A null photoSlot makes the constructor throw
    // IllegalArgumentException before anything is returned.
    return new ActionCoverEditorFragmentToPhotoEditorFragment(photoSlot, allowedRatio);
  }

  @NonNull
  public static ActionCoverEditorFragmentToAlbumTextEditorFragment actionCoverEditorFragmentToAlbumTextEditorFragment(
      @NonNull TextSlot textSlot) {
    // Only the text slot is required; the caller may chain setSimpleInterface on the returned
    // action.
    return new ActionCoverEditorFragmentToAlbumTextEditorFragment(textSlot);
  }

  /**
   * Because the constructor always stores both keys and no method removes them, the photo slot and
   * ratio getters never meet an absent entry.
   */
  public static class ActionCoverEditorFragmentToPhotoEditorFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionCoverEditorFragmentToPhotoEditorFragment(@NonNull PhotoSlot photoSlot,
        float allowedRatio) {
      if (photoSlot == null) {
        throw new IllegalArgumentException("Argument \"photoSlot\" is marked as non-null but was passed a null value.");
      }
      // The null check runs before any put, so a rejected call leaves no partly filled map. The
      // ratio is boxed to a Float when stored.
      this.arguments.put("photoSlot", photoSlot);
      this.arguments.put("allowedRatio", allowedRatio);
    }

    @NonNull
    public ActionCoverEditorFragmentToPhotoEditorFragment setPhotoSlot(
        @NonNull PhotoSlot photoSlot) {
      if (photoSlot == null) {
        throw new IllegalArgumentException("Argument \"photoSlot\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("photoSlot", photoSlot);
      return this;
    }

    @NonNull
    public ActionCoverEditorFragmentToPhotoEditorFragment setAllowedRatio(float allowedRatio) {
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
        // Serialization is chosen from the PhotoSlot type itself: Parcelable is preferred,
        // Serializable is the fallback, and a type implementing neither throws
        // UnsupportedOperationException on every call to this method rather than at construction.
        if (Parcelable.class.isAssignableFrom(PhotoSlot.class) || photoSlot == null) {
          __result.putParcelable("photoSlot", (Parcelable) Parcelable.class.cast(photoSlot));
        } else if (Serializable.class.isAssignableFrom(PhotoSlot.class)) {
          __result.putSerializable("photoSlot", (Serializable) Serializable.class.cast(photoSlot));
        } else {
          throw new UnsupportedOperationException(PhotoSlot.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("allowedRatio")) {
        float allowedRatio = (float) arguments.get("allowedRatio");
        __result.putFloat("allowedRatio", allowedRatio);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_coverEditorFragment_to_photoEditorFragment;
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
      ActionCoverEditorFragmentToPhotoEditorFragment that = (ActionCoverEditorFragmentToPhotoEditorFragment) object;
      // Each argument is checked for presence first, then for value, so two actions match only
      // when they hold the same keys and equal values.
      if (arguments.containsKey("photoSlot") != that.arguments.containsKey("photoSlot")) {
        return false;
      }
      if (getPhotoSlot() != null ? !getPhotoSlot().equals(that.getPhotoSlot()) : that.getPhotoSlot() != null) {
        return false;
      }
      if (arguments.containsKey("allowedRatio") != that.arguments.containsKey("allowedRatio")) {
        return false;
      }
      // Float.compare makes NaN ratios equal and separates 0.0f from -0.0f, the same distinctions
      // that floatToIntBits draws in hashCode.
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
      // For example, a ratio of 0.5f contributes its bit pattern 1056964608 before the running
      // total is multiplied by 31 for the action id.
      result = 31 * result + Float.floatToIntBits(getAllowedRatio());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCoverEditorFragmentToPhotoEditorFragment(actionId=" + getActionId() + "){"
          + "photoSlot=" + getPhotoSlot()
          + ", allowedRatio=" + getAllowedRatio()
          + "}";
    }
  }

  /**
   * textSlot is placed in the map by the constructor; simpleInterface is stored only after
   * setSimpleInterface.
   */
  public static class ActionCoverEditorFragmentToAlbumTextEditorFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionCoverEditorFragmentToAlbumTextEditorFragment(@NonNull TextSlot textSlot) {
      if (textSlot == null) {
        throw new IllegalArgumentException("Argument \"textSlot\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("textSlot", textSlot);
    }

    @NonNull
    public ActionCoverEditorFragmentToAlbumTextEditorFragment setTextSlot(
        @NonNull TextSlot textSlot) {
      if (textSlot == null) {
        throw new IllegalArgumentException("Argument \"textSlot\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("textSlot", textSlot);
      return this;
    }

    @NonNull
    public ActionCoverEditorFragmentToAlbumTextEditorFragment setSimpleInterface(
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
        // As with the photo slot, the declared TextSlot type decides between putParcelable and
        // putSerializable.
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
        // The default false is written explicitly, so a receiver always finds the simpleInterface
        // key in the Bundle.
        __result.putBoolean("simpleInterface", false);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_coverEditorFragment_to_albumTextEditorFragment;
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
      ActionCoverEditorFragmentToAlbumTextEditorFragment that = (ActionCoverEditorFragmentToAlbumTextEditorFragment) object;
      if (arguments.containsKey("textSlot") != that.arguments.containsKey("textSlot")) {
        return false;
      }
      if (getTextSlot() != null ? !getTextSlot().equals(that.getTextSlot()) : that.getTextSlot() != null) {
        return false;
      }
      // This comparison distinguishes a flag that was never set from one set to false, even though
      // getSimpleInterface and getArguments treat both as false.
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
      // True adds 1 and false adds 0, so an unset flag hashes the same as an explicit false.
      result = 31 * result + (getSimpleInterface() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCoverEditorFragmentToAlbumTextEditorFragment(actionId=" + getActionId() + "){"
          + "textSlot=" + getTextSlot()
          + ", simpleInterface=" + getSimpleInterface()
          + "}";
    }
  }
}
