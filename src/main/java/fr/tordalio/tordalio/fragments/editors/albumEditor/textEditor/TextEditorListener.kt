/*
 * Callbacks through which editor pages send color, alignment and font choices to the text editor.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor

import fr.tordalio.tordalio.model.product.CustomFont
import fr.tordalio.tordalio.model.product.slots.HorizontalAlignment

interface TextEditorListener {
    fun setColor(color: Int)
    fun setAlignment(alignment: HorizontalAlignment)
    fun setFont(font: CustomFont)
}
