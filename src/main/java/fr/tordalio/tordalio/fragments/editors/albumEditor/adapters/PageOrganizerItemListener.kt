/*
 * Callbacks from PageOrganizerAdapter: add and delete receive a row position, while onPageClick
 * receives an index in album.pageArray.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.adapters

import android.view.View

interface PageOrganizerItemListener {
    fun deleteButtonClickedOnPageOrganizer(pageRow: Int)
    fun addButtonClickOnPageOrganizer(pageRow: Int)
    fun onCoverClick()
    fun onPageClick(view: View, pageIndex: Int)
    fun onChangePageCountButtonClick()
    fun onAutofillButtonClick()
}
