/*
 * Callbacks through which the draft actions dialog reports the action chosen for a draft; sync
 * defaults to false for a plain open.
 */
package fr.tordalio.tordalio.fragments.drafts.subFragment

import fr.tordalio.tordalio.model.product.Product

interface DraftActionsListener {

    fun openDraft(draft: Product, sync: Boolean = false)
    fun duplicateDraft(draft: Product)
    fun deleteDraft(draft: Product)
    fun editDraftName(draft: Product, name: String)
    fun openDraftDetails(draft: Product)
}
