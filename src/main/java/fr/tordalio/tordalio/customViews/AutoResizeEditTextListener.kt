/*
 * Callbacks from AutoResizeEditText; only the overflow check has a default no-op body.
 */
package fr.tordalio.tordalio.customViews

interface AutoResizeEditTextListener {
    fun checkIfTextOutOfBounds(isOutOfBounds: Boolean) {}

    fun onTextSelectionChange(selStart: Int, selEnd: Int)
}
