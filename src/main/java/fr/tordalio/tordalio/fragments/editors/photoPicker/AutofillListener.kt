/*
 * Receives progress values from a running autofill computation.
 */
package fr.tordalio.tordalio.fragments.editors.photoPicker

interface AutofillListener {
    fun updateProgress(progress: Int)
}
