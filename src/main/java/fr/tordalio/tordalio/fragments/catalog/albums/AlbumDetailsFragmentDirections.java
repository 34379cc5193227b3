/*
 * Supplies the argument-free navigation action from the album details screen to the editor graph,
 * identified only by its action id.
 */
package fr.tordalio.tordalio.fragments.catalog.albums;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;

public class AlbumDetailsFragmentDirections {
  private AlbumDetailsFragmentDirections() {
  }

  public static NavDirections actionEditorGraph() {
    return new ActionOnlyNavDirections(R.id.actionEditorGraph);
  }
}
