/*
 * Supplies the navigation targets reachable from the account screen. Each static factory returns
 * an ActionOnlyNavDirections that carries only an action id and no arguments. Callers hand the
 * result to a NavController to reach the information, contact, about, FAQ, favorites or orders
 * destinations.
 */
package fr.tordalio.tordalio.fragments.account;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;

public class AccountFragmentDirections {
  /**
   * Private so the class serves only as a holder of static factories.
   */
  private AccountFragmentDirections() {
  }

  public static NavDirections actionMyInformationsFragment() {
    return new ActionOnlyNavDirections(R.id.actionMyInformationsFragment);
  }

  public static NavDirections actionContactUsFragment() {
    return new ActionOnlyNavDirections(R.id.actionContactUsFragment);
  }

  public static NavDirections actionAboutUsFragment() {
    return new ActionOnlyNavDirections(R.id.actionAboutUsFragment);
  }

  public static NavDirections actionFaqFragment() {
    return new ActionOnlyNavDirections(R.id.actionFaqFragment);
  }

  public static NavDirections actionAccountFragmentToFavoritesFragment() {
    return new ActionOnlyNavDirections(R.id.action_accountFragment_to_favoritesFragment);
  }

  public static NavDirections actionAccountFragmentToOrdersGraph() {
    return new ActionOnlyNavDirections(R.id.action_accountFragment_to_orders_graph);
  }
}
