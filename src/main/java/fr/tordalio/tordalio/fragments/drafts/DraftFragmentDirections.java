/*
 * Supplies the two argument-free actions that leave the drafts screen, one into the editor graph
 * and one into the card editor graph, and the caller picks which one to pass to navigation.
 */
package fr.tordalio.tordalio.fragments.drafts;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;

public class DraftFragmentDirections {
  private DraftFragmentDirections() {
  }

  public static NavDirections actionDraftFragmentToEditorGraph() {
    return new ActionOnlyNavDirections(R.id.action_draftFragment_to_editor_graph);
  }

  public static NavDirections actionDraftFragmentToCardEditorGraph() {
    return new ActionOnlyNavDirections(R.id.action_draftFragment_to_card_editor_graph);
  }
}
