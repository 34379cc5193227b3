/*
 * Supplies the single navigation action from the card papers screen to the card envelopes screen,
 * as a directions object that carries only an action id.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.options;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;

public class CardPapersFragmentDirections
{
  private CardPapersFragmentDirections()
  {
  }

  @NonNull
  public static NavDirections actionCardPapersFragmentToCardEnvelopesFragment()
  {
    return new ActionOnlyNavDirections(R.id.action_cardPapersFragment_to_cardEnvelopesFragment);
  }
}
