/*
 * Supplies two argument-free navigation actions from the home album screen, into the editor graph
 * and to the album catalog; each call returns a new object holding only the action id.
 */
package fr.tordalio.tordalio.fragments.home;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import fr.tordalio.tordalio.R;

public class HomeAlbumFragmentDirections
{
  private HomeAlbumFragmentDirections()
  {
  }

  @NonNull
  public static NavDirections actionAlbumFragmentToEditorGraph()
  {
    return new ActionOnlyNavDirections(R.id.action_albumFragment_to_editor_graph);
  }

  @NonNull
  public static NavDirections actionAlbumCatalogFragment()
  {
    return new ActionOnlyNavDirections(R.id.actionAlbumCatalogFragment);
  }
}
