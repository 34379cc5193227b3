/*
 * Height choice for a bottom sheet: full, half, wrap, or a custom fraction of screen height.
 */
package fr.tordalio.tordalio.utils

sealed class ModalDialogHeight {
    object FULL : ModalDialogHeight()
    object HALF : ModalDialogHeight()
    object WRAP : ModalDialogHeight()
    data class CUSTOM(val percent: Float) : ModalDialogHeight()    // 0.0f -> 1.0f
}
