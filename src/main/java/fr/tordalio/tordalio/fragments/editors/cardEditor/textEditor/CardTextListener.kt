/*
 * Callbacks for applying a CardSpanProperty to a line, a selection or an alignment, and for
 * opening a sub-fragment by index.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor

import fr.tordalio.tordalio.utils.CardSpanProperty

interface CardTextListener {

    fun modifyLine(coreData: CardSpanProperty)
    fun modifySelection(coreData: CardSpanProperty)
    fun modifyAlignment(coreData: CardSpanProperty)
    fun navigateToSubFragment(index: Int)
}
