/*
 * Callback run when a picker dialog, such as the autofill dialog, is dismissed.
 */
package fr.tordalio.tordalio.fragments.editors.photoPicker

interface PhotoPickerListener {
    fun onPhotoPickerDismiss()
}
