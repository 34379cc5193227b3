/*
 * Receives taps on a template preview, with its view and adapter position.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.adapters

import android.view.View

interface EditorLayoutListener {
    fun onTemplateItemTap(v: View, position: Int)
}
