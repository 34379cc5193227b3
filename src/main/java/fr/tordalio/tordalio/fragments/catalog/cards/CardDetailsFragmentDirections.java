/*
 * Supplies the argument-free action from the card details screen to the card editor graph, and
 * callers pass the returned NavDirections straight to a navigation controller.
 */
package fr.tordalio.tordalio.fragments.catalog.cards;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;

public class CardDetailsFragmentDirections {
  private CardDetailsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionCardDetailsFragmentToCardEditorGraph() {
    return new ActionOnlyNavDirections(R.id.action_cardDetailsFragment_to_card_editor_graph);
  }
}
