/*
 * Carries the one required coverType argument for the home album screen between a Bundle and a
 * typed object. fromBundle checks and unpacks a Bundle, toBundle packs the value back, and the
 * nested Builder creates an instance from a value or copies an existing one for changes. The value
 * lives in a raw map under "coverType", which equals, hashCode and toString read through
 * getCoverType.
 */
package fr.tordalio.tordalio.fragments.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import fr.tordalio.tordalio.model.product.album.CoverType;

import java.io.Serializable;
import java.util.HashMap;

public class HomeAlbumFragmentArgs implements NavArgs
{
  /**
   * Raw map from argument name to value; getCoverType casts the entry back to CoverType.
   */
  private final HashMap arguments = new HashMap();

  private HomeAlbumFragmentArgs()
  {
  }

  private HomeAlbumFragmentArgs(HashMap argumentsMap)
  {
    // Called from Builder.build; the entries are copied, so the Builder can keep changing its own
    // map afterwards.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HomeAlbumFragmentArgs fromBundle(@NonNull Bundle bundle)
  {
    HomeAlbumFragmentArgs __result = new HomeAlbumFragmentArgs();
    // Gives the Bundle the app's class loader so the stored CoverType can be unmarshalled when
    // read.
    bundle.setClassLoader(HomeAlbumFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("coverType"))
    {
      // Depends only on the CoverType class, so the result never changes between calls; a class
      // that is neither Parcelable nor Serializable makes every Bundle with the key fail here.
      if (Parcelable.class.isAssignableFrom(CoverType.class) || Serializable.class.isAssignableFrom(CoverType.class))
      {
        CoverType coverType = (CoverType) bundle.get("coverType");
        // The key may be present with a null value; that case is rejected the same way as a null
        // given to the Builder.
        if (coverType == null)
        {
          throw new IllegalArgumentException("Argument \"coverType\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("coverType", coverType);
      }
      else
      {
        throw new UnsupportedOperationException(CoverType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    else
    {
      // No default exists for coverType, so its absence is an error rather than a fallback.
      throw new IllegalArgumentException("Required argument \"coverType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public CoverType getCoverType()
  {
    return (CoverType) arguments.get("coverType");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle()
  {
    Bundle __result = new Bundle();
    if (arguments.containsKey("coverType"))
    {
      CoverType coverType = (CoverType) arguments.get("coverType");
      // Null is routed here too and stored as a null Parcelable; a non-null value goes to
      // putSerializable only when CoverType is not Parcelable.
      if (Parcelable.class.isAssignableFrom(CoverType.class) || coverType == null)
      {
        __result.putParcelable("coverType", (Parcelable) Parcelable.class.cast(coverType));
      }
      else if (Serializable.class.isAssignableFrom(CoverType.class))
      {
        __result.putSerializable("coverType", (Serializable) Serializable.class.cast(coverType));
      }
      else
      {
        throw new UnsupportedOperationException(CoverType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object)
  {
    if (this == object)
    {
      return true;
    }
    if (object == null || getClass() != object.getClass())
    {
      return false;
    }
    HomeAlbumFragmentArgs that = (HomeAlbumFragmentArgs) object;
    if (arguments.containsKey("coverType") != that.arguments.containsKey("coverType"))
    {
      return false;
    }
    return getCoverType() != null ? getCoverType().equals(that.getCoverType()) : that.getCoverType() == null;
  }

  @Override
  public int hashCode()
  {
    int result = 1;
    // A null value adds 0, so the result is 31 for null and 31 plus the value's hash code
    // otherwise.
    result = 31 * result + (getCoverType() != null ? getCoverType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString()
  {
    return "HomeAlbumFragmentArgs{"
        + "coverType=" + getCoverType()
        + "}";
  }

  public static class Builder
  {
    private final HashMap arguments = new HashMap();

    public Builder(HomeAlbumFragmentArgs original)
    {
      // Starts from a copy of the original's map, so setCoverType here does not alter the
      // original.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull CoverType coverType)
    {
      if (coverType == null)
      {
        throw new IllegalArgumentException("Argument \"coverType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("coverType", coverType);
    }

    @NonNull
    public HomeAlbumFragmentArgs build()
    {
      HomeAlbumFragmentArgs result = new HomeAlbumFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setCoverType(@NonNull CoverType coverType)
    {
      if (coverType == null)
      {
        throw new IllegalArgumentException("Argument \"coverType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("coverType", coverType);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CoverType getCoverType()
    {
      return (CoverType) arguments.get("coverType");
    }
  }
}
