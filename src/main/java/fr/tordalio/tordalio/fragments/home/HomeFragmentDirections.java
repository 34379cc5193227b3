/*
 * Builds the navigation actions that leave the home screen: to album details, the album screen,
 * the card catalog and the card details graph. The card catalog action carries only an action id;
 * the other three are nested NavDirections classes that keep their arguments in a raw map and turn
 * it into a Bundle in getArguments. Album details has an optional designId, while the album and
 * card details actions take their argument in the factory method. Each nested class reports its
 * own action id and compares equal only when both arguments and action id match.
 */
package fr.tordalio.tordalio.fragments.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;
import fr.tordalio.tordalio.model.product.album.CoverType;

import java.io.Serializable;
import java.util.HashMap;

public class HomeFragmentDirections
{
  private HomeFragmentDirections()
  {
  }

  /**
   * Starts with no designId set; callers add one through setDesignId before navigating, or the
   * Bundle carries the default.
   */
  @NonNull
  public static ActionHomeFragmentToAlbumDetailsFragment actionHomeFragmentToAlbumDetailsFragment()
  {
    return new ActionHomeFragmentToAlbumDetailsFragment();
  }

  /**
   * A null coverType is rejected by the private constructor with an IllegalArgumentException.
   */
  @NonNull
  public static ActionHomeFragmentToAlbumFragment actionHomeFragmentToAlbumFragment(
      @NonNull CoverType coverType)
  {
    return new ActionHomeFragmentToAlbumFragment(coverType);
  }

  @NonNull
  public static NavDirections actionHomeFragmentToCardCatalogFragment()
  {
    // The card catalog takes no arguments, so a plain ActionOnlyNavDirections is enough here
    // instead of a nested class.
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_cardCatalogFragment);
  }

  /**
   * modelId is a primitive, so it needs no null check, and it is stored at once, so the Bundle
   * always contains it.
   */
  @NonNull
  public static ActionHomeFragmentToCardDetailsGraph actionHomeFragmentToCardDetailsGraph(
      int modelId)
  {
    return new ActionHomeFragmentToCardDetailsGraph(modelId);
  }

  public static class ActionHomeFragmentToAlbumDetailsFragment implements NavDirections
  {
    /**
     * Raw map keyed by argument name; an absent key means the argument was never set.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from the factory method on the outer class.
     */
    private ActionHomeFragmentToAlbumDetailsFragment()
    {
    }

    @NonNull
    public ActionHomeFragmentToAlbumDetailsFragment setDesignId(int designId)
    {
      // The int is boxed into the map and unboxed by the getter; returning this lets calls chain.
      this.arguments.put("designId", designId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments()
    {
      Bundle __result = new Bundle();
      if (arguments.containsKey("designId"))
      {
        int designId = (int) arguments.get("designId");
        __result.putInt("designId", designId);
      }
      else
      {
        // With no designId set, the Bundle still gets an int under the key: a fresh action yields
        // designId -1 here.
        __result.putInt("designId", -1);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId()
    {
      return R.id.action_homeFragment_to_albumDetailsFragment;
    }

    @SuppressWarnings("unchecked")
    public int getDesignId()
    {
      return (int) arguments.get("designId");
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
      ActionHomeFragmentToAlbumDetailsFragment that = (ActionHomeFragmentToAlbumDetailsFragment) object;
      if (arguments.containsKey("designId") != that.arguments.containsKey("designId"))
      {
        return false;
      }
      if (getDesignId() != that.getDesignId())
      {
        return false;
      }
      if (getActionId() != that.getActionId())
      {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode()
    {
      int result = 1;
      // Folds designId in before the action id: with designId 5 the result is 31 * (31 + 5) +
      // action id, that is 1116 plus the action id.
      result = 31 * result + getDesignId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString()
    {
      return "ActionHomeFragmentToAlbumDetailsFragment(actionId=" + getActionId() + "){"
          + "designId=" + getDesignId()
          + "}";
    }
  }

  public static class ActionHomeFragmentToAlbumFragment implements NavDirections
  {
    private final HashMap arguments = new HashMap();

    private ActionHomeFragmentToAlbumFragment(@NonNull CoverType coverType)
    {
      if (coverType == null)
      {
        throw new IllegalArgumentException("Argument \"coverType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("coverType", coverType);
    }

    @NonNull
    public ActionHomeFragmentToAlbumFragment setCoverType(@NonNull CoverType coverType)
    {
      if (coverType == null)
      {
        throw new IllegalArgumentException("Argument \"coverType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("coverType", coverType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments()
    {
      Bundle __result = new Bundle();
      if (arguments.containsKey("coverType"))
      {
        CoverType coverType = (CoverType) arguments.get("coverType");
        // Null is stored as a null Parcelable; otherwise the CoverType class decides between
        // putParcelable and putSerializable.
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
    @IdRes
    public int getActionId()
    {
      // Identifies this action; equals and hashCode fold it in alongside coverType.
      return R.id.action_homeFragment_to_albumFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CoverType getCoverType()
    {
      return (CoverType) arguments.get("coverType");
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
      ActionHomeFragmentToAlbumFragment that = (ActionHomeFragmentToAlbumFragment) object;
      if (arguments.containsKey("coverType") != that.arguments.containsKey("coverType"))
      {
        return false;
      }
      // Null-safe comparison: two null values match, while null against a non-null value does not.
      if (getCoverType() != null ? !getCoverType().equals(that.getCoverType()) : that.getCoverType() != null)
      {
        return false;
      }
      if (getActionId() != that.getActionId())
      {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode()
    {
      int result = 1;
      result = 31 * result + (getCoverType() != null ? getCoverType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString()
    {
      return "ActionHomeFragmentToAlbumFragment(actionId=" + getActionId() + "){"
          + "coverType=" + getCoverType()
          + "}";
    }
  }

  public static class ActionHomeFragmentToCardDetailsGraph implements NavDirections
  {
    private final HashMap arguments = new HashMap();

    private ActionHomeFragmentToCardDetailsGraph(int modelId)
    {
      // Stored at construction, so unlike designId this key is present in every instance and
      // getArguments always writes it.
      this.arguments.put("modelId", modelId);
    }

    @NonNull
    public ActionHomeFragmentToCardDetailsGraph setModelId(int modelId)
    {
      this.arguments.put("modelId", modelId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments()
    {
      Bundle __result = new Bundle();
      if (arguments.containsKey("modelId"))
      {
        int modelId = (int) arguments.get("modelId");
        __result.putInt("modelId", modelId);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId()
    {
      return R.id.action_homeFragment_to_card_details_graph;
    }

    @SuppressWarnings("unchecked")
    public int getModelId()
    {
      // Unboxes the Integer stored by the constructor or by setModelId.
      return (int) arguments.get("modelId");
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
      ActionHomeFragmentToCardDetailsGraph that = (ActionHomeFragmentToCardDetailsGraph) object;
      if (arguments.containsKey("modelId") != that.arguments.containsKey("modelId"))
      {
        return false;
      }
      if (getModelId() != that.getModelId())
      {
        return false;
      }
      if (getActionId() != that.getActionId())
      {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode()
    {
      int result = 1;
      result = 31 * result + getModelId();
      // For modelId 2 the result is 31 * (31 + 2) + action id, that is 1023 plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString()
    {
      return "ActionHomeFragmentToCardDetailsGraph(actionId=" + getActionId() + "){"
          + "modelId=" + getModelId()
          + "}";
    }
  }
}
