/*
 * Applies a new page count to the album and then goes back. A count the same or higher is applied
 * at once by appending empty double pages at the end. A lower count first asks the user to
 * confirm. On confirm, double pages are deleted from the end until the count fits. Cancel leaves
 * the album as it was and stays on this screen.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.pageCount

import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragmentsParent.AlbumEditorParentFragment

open class PageCountFragment() : AlbumEditorParentFragment() {
    fun changePageCount(newPageCount : Int) {
        // An equal count takes this branch: the loop does nothing and the screen just closes, with
        // no dialog.
        if (newPageCount >= album.pageArray.size) {
            // The loop ends once the size reaches or passes the target.
            while (album.pageArray.size < newPageCount) {
                album.addEmptyDoublePageAt(album.pageArray.size)
            }
            findNavController().safePopBackStack()
        } else {
            val alertBuilder = AlertDialog.Builder(requireContext())
            alertBuilder.setTitle(getString(R.string.warning))
            alertBuilder.setMessage(getString(R.string.confirm_page_deletion))
            alertBuilder.setNegativeButton(getString(R.string.cancel), null)
            alertBuilder.setPositiveButton(getString(R.string.continue_action)) { _, _ ->
                while (album.pageArray.size > newPageCount) {
                    // Deletion happens at index size - 2, so with 24 pages it deletes at 22. The
                    // loop repeats while the size is still above the target.
                    album.deleteDoublePageAt(album.pageArray.size - 2)
                }
                findNavController().safePopBackStack()
            }
            alertBuilder.show()
        }
    }
}
