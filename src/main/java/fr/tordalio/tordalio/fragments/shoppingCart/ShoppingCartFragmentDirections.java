/*
 * Builds the navigation requests the cart screen uses to reach delivery, the two editors and the
 * two option screens. Three actions carry no arguments and are plain ActionOnlyNavDirections over
 * a resource id. The two editor actions are their own classes: each stores an optional isFromCart
 * flag in a map and writes it into the Bundle, with false when it was never set. The cart fragment
 * sets the flag to true on both before navigating.
 */
package fr.tordalio.tordalio.fragments.shoppingCart;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;

import java.util.HashMap;

/**
 * Navigation actions leaving the cart. The two editor actions carry the editors' isFromCart flag,
 * false unless set.
 */
public class ShoppingCartFragmentDirections {
  /**
   * Not instantiable; only the static factories are used.
   */
  private ShoppingCartFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionShoppingCartFragmentToDeliverySummaryFragment() {
    // Each call returns a new object around a fixed action id, so nothing is shared between
    // navigations.
    return new ActionOnlyNavDirections(R.id.action_shoppingCartFragment_to_deliverySummaryFragment);
  }

  @NonNull
  public static ActionShoppingCartFragmentToEditorGraph actionShoppingCartFragmentToEditorGraph() {
    return new ActionShoppingCartFragmentToEditorGraph();
  }

  @NonNull
  public static ActionShoppingCartFragmentToCardEditorGraph actionShoppingCartFragmentToCardEditorGraph() {
    return new ActionShoppingCartFragmentToCardEditorGraph();
  }

  @NonNull
  public static NavDirections actionShoppingCartFragmentToOptionsFragment2() {
    return new ActionOnlyNavDirections(R.id.action_shoppingCartFragment_to_optionsFragment2);
  }

  @NonNull
  public static NavDirections actionShoppingCartFragmentToCardOptionGraph() {
    return new ActionOnlyNavDirections(R.id.action_shoppingCartFragment_to_card_option_graph);
  }

  /**
   * Action to the album editor graph.
   */
  public static class ActionShoppingCartFragmentToEditorGraph implements NavDirections {
    /**
     * Holds isFromCart only after setIsFromCart is called; a missing key reads as false
     * everywhere.
     */
    private final HashMap arguments = new HashMap();

    private ActionShoppingCartFragmentToEditorGraph() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionShoppingCartFragmentToEditorGraph setIsFromCart(boolean isFromCart) {
      // The boolean is boxed into the raw map and unboxed when read; calling again overwrites the
      // earlier value.
      this.arguments.put("isFromCart", isFromCart);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // The Bundle always gets the key, so the editor graph receives false rather than no value
      // when the flag was never set.
      if (arguments.containsKey("isFromCart")) {
        boolean isFromCart = (boolean) arguments.get("isFromCart");
        __outBundle.putBoolean("isFromCart", isFromCart);
      } else {
        __outBundle.putBoolean("isFromCart", false);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromCart() {
      // Short-circuits on a missing key, so the unboxing cast runs only when a value was stored.
      return arguments.containsKey("isFromCart") && (boolean) arguments.get("isFromCart");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionShoppingCartFragmentToEditorGraph that = (ActionShoppingCartFragmentToEditorGraph) object;
      // Compares the resolved flag, so an unset action equals one set explicitly to false.
      if (getIsFromCart() != that.getIsFromCart()) {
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
      // Example: with the flag true, result is 31 * (31 * 1 + 1) + actionId = 992 + actionId; with
      // it false, 961 + actionId.
      result = 31 * result + (getIsFromCart() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionShoppingCartFragmentToEditorGraph(actionId=" + getActionId() + "){"
          + "isFromCart=" + getIsFromCart()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the album editor action in the navigation graph.
      return R.id.action_shoppingCartFragment_to_editor_graph;
    }
  }

  /**
   * Action to the card editor graph.
   */
  public static class ActionShoppingCartFragmentToCardEditorGraph implements NavDirections {
    /**
     * Same layout as the album editor action; only the class and the action id differ.
     */
    private final HashMap arguments = new HashMap();

    private ActionShoppingCartFragmentToCardEditorGraph() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionShoppingCartFragmentToCardEditorGraph setIsFromCart(boolean isFromCart) {
      this.arguments.put("isFromCart", isFromCart);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Defaults to false in the Bundle, matching what getIsFromCart returns for an unset flag.
      if (arguments.containsKey("isFromCart")) {
        boolean isFromCart = (boolean) arguments.get("isFromCart");
        __outBundle.putBoolean("isFromCart", isFromCart);
      } else {
        __outBundle.putBoolean("isFromCart", false);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromCart() {
      return arguments.containsKey("isFromCart") && (boolean) arguments.get("isFromCart");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionShoppingCartFragmentToCardEditorGraph that = (ActionShoppingCartFragmentToCardEditorGraph) object;
      // As with the album action, an unset flag and an explicit false compare equal.
      if (getIsFromCart() != that.getIsFromCart()) {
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
      result = 31 * result + (getIsFromCart() ? 1 : 0);
      // Same formula as the album action, so for equal flags only the action id separates the two
      // hashes.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionShoppingCartFragmentToCardEditorGraph(actionId=" + getActionId() + "){"
          + "isFromCart=" + getIsFromCart()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the card editor action in the navigation graph.
      return R.id.action_shoppingCartFragment_to_card_editor_graph;
    }
  }
}
