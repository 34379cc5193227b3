/*
 * Callbacks the upload dialog sends: its dismissal and each retry-button tap.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor

interface UploadDialogListener {
    fun onUploadDialogDismiss()
    fun onUploadRetryButtonTap()
}
