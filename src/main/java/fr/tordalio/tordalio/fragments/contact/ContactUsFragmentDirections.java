/*
 * Supplies the argument-free action that opens the contact form from the contact screen,
 * identified only by its action id.
 */
package fr.tordalio.tordalio.fragments.contact;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;

public class ContactUsFragmentDirections {
  private ContactUsFragmentDirections() {
  }

  public static NavDirections actionContactFormFragment() {
    return new ActionOnlyNavDirections(R.id.actionContactFormFragment);
  }
}
