/*
 * The color adapter calls this with the color int of the tapped item.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.adapters

interface ColorSelectionListener {

    fun onColorTap(color: Int)

}
