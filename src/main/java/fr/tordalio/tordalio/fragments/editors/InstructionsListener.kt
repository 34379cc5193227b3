/*
 * Callback asking the host to refresh its displayed instructions label.
 */
package fr.tordalio.tordalio.fragments.editors

interface InstructionsListener {
    fun updateInstructionsLabel()
}
