/*
 * Receives the validated name from the name editor dialog.
 */
package fr.tordalio.tordalio.fragments.editors

interface NameEditorListener {
    fun editProductName(name: String)
}
