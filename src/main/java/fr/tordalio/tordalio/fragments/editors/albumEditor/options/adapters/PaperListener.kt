/*
 * Callback that receives the list position of the paper the user tapped.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.options.adapters

interface PaperListener {
    fun onPaperClick(position: Int)
}
