/*
 * Builds the navigation request from the card catalog to the card details graph, which always
 * carries an integer modelId. The factory requires modelId up front, so unlike the album request
 * there is no fallback value, and setModelId can only overwrite it before navigating. The
 * navigation controller reads getActionId and getArguments. On the receiving side,
 * CardDetailsFragmentArgs.fromBundle rejects a Bundle without modelId, which this request does not
 * produce because the constructor stores the key.
 */
package fr.tordalio.tordalio.fragments.catalog.cards;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;

import java.util.HashMap;

public class CardCatalogFragmentDirections {
  private CardCatalogFragmentDirections() {
  }

  @NonNull
  public static ActionCardCatalogFragmentToCardDetailsGraph actionCardCatalogFragmentToCardDetailsGraph(
      int modelId) {
    return new ActionCardCatalogFragmentToCardDetailsGraph(modelId);
  }

  public static class ActionCardCatalogFragmentToCardDetailsGraph implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Storing modelId here guarantees the key exists from construction on; setModelId only
     * replaces it.
     */
    private ActionCardCatalogFragmentToCardDetailsGraph(int modelId) {
      this.arguments.put("modelId", modelId);
    }

    @NonNull
    public ActionCardCatalogFragmentToCardDetailsGraph setModelId(int modelId) {
      this.arguments.put("modelId", modelId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Because the constructor always stores the key, this branch always runs, and no default
      // value is needed.
      if (arguments.containsKey("modelId")) {
        int modelId = (int)arguments.get("modelId");
        __outBundle.putInt("modelId", modelId);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_cardCatalogFragment_to_card_details_graph;
    }

    @SuppressWarnings("unchecked")
    public int getModelId() {
      return (int) arguments.get("modelId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) return true;
      if (object == null || getClass() != object.getClass()) return false;

      ActionCardCatalogFragmentToCardDetailsGraph that =
          (ActionCardCatalogFragmentToCardDetailsGraph) object;
      if (arguments.containsKey("modelId") != that.arguments.containsKey("modelId")) {
        return false;
      }
      if (getModelId() != that.getModelId()) {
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
      // Example: modelId 7 gives 31*1+7 = 38, then 38*31 + actionId = 1178 + actionId.
      result = 31 * result + getModelId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCardCatalogFragmentToCardDetailsGraph(actionId=" + getActionId() + "){"
          + "modelId=" + getModelId()
          + "}";
    }
  }
}
