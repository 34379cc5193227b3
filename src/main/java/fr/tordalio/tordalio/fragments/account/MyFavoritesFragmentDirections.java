/*
 * Builds the navigation action from the favorites screen to the card details graph, which needs
 * one int argument, modelId. The factory creates an action object that holds that value in a map,
 * and setModelId can replace it. getArguments copies the value into a Bundle under the same key
 * for the destination to read.
 */
package fr.tordalio.tordalio.fragments.account;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;

import java.util.HashMap;

public class MyFavoritesFragmentDirections {
  private MyFavoritesFragmentDirections() {
  }

  public static ActionFavoritesFragmentToCardDetailsGraph actionFavoritesFragmentToCardDetailsGraph(
      int modelId) {
    return new ActionFavoritesFragmentToCardDetailsGraph(modelId);
  }

  public static class ActionFavoritesFragmentToCardDetailsGraph implements NavDirections {
    /**
     * Keyed by argument name; the constructor always puts modelId, so the containsKey checks in
     * getArguments and equals find it present.
     */
    private final HashMap arguments = new HashMap();

    private ActionFavoritesFragmentToCardDetailsGraph(int modelId) {
      this.arguments.put("modelId", modelId);
    }

    @NonNull
    public ActionFavoritesFragmentToCardDetailsGraph setModelId(int modelId) {
      this.arguments.put("modelId", modelId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("modelId")) {
        int modelId = (int) arguments.get("modelId");
        __outBundle.putInt("modelId", modelId);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public int getModelId() {
      // Unboxes the stored Integer, which the only constructor always puts.
      return (int) arguments.get("modelId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFavoritesFragmentToCardDetailsGraph that = (ActionFavoritesFragmentToCardDetailsGraph) object;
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
      // Combines modelId and the fixed action id with the usual 31 multiplier: for modelId 5 the
      // first step gives 31 * 1 + 5 = 36, then 31 * 36 + actionId, which keeps the hash consistent
      // with equals.
      int result = 1;
      result = 31 * result + getModelId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFavoritesFragmentToCardDetailsGraph(actionId=" + getActionId() + "){"
          + "modelId=" + getModelId()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_favoritesFragment_to_card_details_graph;
    }
  }
}
