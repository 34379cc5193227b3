package fr.tordalio.tordalio.fragments.editors

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

import fr.tordalio.tordalio.customViews.LoadingView
import fr.tordalio.tordalio.extensions.clearProductToEdit
import fr.tordalio.tordalio.extensions.getMainActivity
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragments.editors.albumEditor.UploadDialogFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.UploadDialogListener
import fr.tordalio.tordalio.fragments.editors.photoPicker.PhotoPickerDialog
import fr.tordalio.tordalio.fragments.editors.photoPicker.PhotoPickerListener
import fr.tordalio.tordalio.fragmentsParent.ProductEditorFragment
import fr.tordalio.tordalio.managers.ConnectivityManager
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.RMHttpRequestError
import fr.tordalio.tordalio.managers.SQLiteManager
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.model.product.Product

import java.util.Date

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base of the album and card editors: name, photo picker, photo upload, server save and the way
 * out of the editor (options or back).
 *
 * The upload loop given by the subclasses blocks on each photo, so it runs on the IO dispatcher
 * of this scope; stopUpload cancels the scope, which the loops check through isActive.
 */
abstract class EditorFragment : ProductEditorFragment(), CoroutineScope, LifecycleObserver,
    UploadDialogListener {

    /**
     * What the editor does once the product's photos are uploaded and the product is saved on
     * the server.
     */
    enum class UploadContext {
        /** Goes on to the option direction (papers, options). */
        BEFORE_NEXT_FRAGMENT,
        /** Leaves the editor. */
        BEFORE_CLOSE_EDITOR
    }

    private var uploadJob = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + uploadJob

    private var optionDirection: NavDirections? = null

    @set:JvmName("setIsFromCart")
    var isFromCart = false

    /**
     * Setting a context schedules the upload and the server save, then the step it names.
     */
    var uploadContext: UploadContext? = null
        set(value) {
            field = value
            if (value != null) view?.post { syncProduct() }
        }

    var uploadProgressDialog: UploadDialogFragment? = null
    var photoPickerDialog: PhotoPickerDialog? = null

    /**
     * Photos the current upload loop goes through, taken from the product when it starts.
     */
    var photosToUploadArray: List<Photo> = listOf()

    lateinit var loadingView: LoadingView

    private var uploadRunning = false
    private var syncRunning = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingView = LoadingView(requireContext()).apply { addToView(view) }
    }

    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        uploadJob.cancel()
        uploadProgressDialog = null
        photoPickerDialog = null
    }

    /**
     * The app went to the background: the product is kept as a draft.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackground() {
        autoSaveProduct()
    }

    fun setOptionDirection(direction: NavDirections) {
        optionDirection = direction
    }

    fun setFromCart(fromCart: Boolean) {
        isFromCart = fromCart
    }

    /**
     * The edited product becomes this one, here and in the activity's editor model.
     */
    fun setProductToEdit(product: Product) {
        this.product = product
        getMainActivity()?.setProductToEdit(product)
    }

    /**
     * Saves the product locally unless it already belongs to the current order.
     */
    fun autoSaveProduct(overrideDate: Boolean = true, completion: () -> Unit = {}) {
        if (!productIsInitialized || !product.isAutoSavable()) {
            completion()
            return
        }
        SQLiteManager.saveCustomProduct(product, overrideDate) { completion() }
    }

    abstract fun checkProductContent(completion: () -> Unit)

    fun openNameEditorDialog(listener: NameEditorListener) {
        NameEditorDialogFragment().also {
            it.name = product.name
            it.listener = listener
        }.show(parentFragmentManager, "name_editor")
    }

    fun openPhotoPicker(
        autofillEnabled: Boolean = false,
        listener: PhotoPickerListener? = this as? PhotoPickerListener
    ) {
        // An open picker is not shown a second time.
        if (photoPickerDialog?.isAdded == true) return

        photoPickerDialog = PhotoPickerDialog().also {
            it.product = product
            it.autofillEnabled = autofillEnabled
            it.listener = listener
            it.show(parentFragmentManager, "photo_picker")
        }
    }

    /**
     * Uploads and saves the product, then goes on to the option direction.
     */
    fun proceedToNextFragment() {
        uploadContext = UploadContext.BEFORE_NEXT_FRAGMENT
    }

    /**
     * A product from the cart, or one that must be synced, is uploaded and saved before the
     * editor closes; any other is kept as a local draft.
     */
    fun onBackMenuTap() {
        if (isFromCart || uploadContext == UploadContext.BEFORE_CLOSE_EDITOR) {
            uploadContext = UploadContext.BEFORE_CLOSE_EDITOR
        } else {
            closeEditor()
        }
    }

    private fun closeEditor() {
        autoSaveProduct {
            if (!isAdded) return@autoSaveProduct
            clearProductToEdit()
            findNavController().safePopBackStack()
        }
    }

    /**
     * Subclasses call this first, then send the product.
     */
    open fun saveProductOnServer(completion: (Any?, RMHttpRequestError?) -> Unit) {
        // Slots hold copies of the photos, so they get the uploaded ids and sources first.
        product.spreadPhotosInfosFromPhotoArray()
    }

    /**
     * Subclasses store the server's ids, then call this, which keeps the synced product locally.
     */
    open fun applyTordalioConfig(tordalioConfig: Any, completion: () -> Unit) {
        product.lastSyncDate = Date()
        autoSaveProduct(false) { completion() }
    }

    /**
     * Background upload of the photos not uploaded yet, with no dialog.
     */
    fun startUpload() {
        if (product.isUploaded()) return
        ConnectivityManager.checkConnexionForUpload(requireContext()) {
            uploadPhotos { }
        }
    }

    open fun stopUpload() {
        uploadJob.cancel()
    }

    /**
     * Runs uploadBlock on the IO dispatcher (subclasses give their own loop). Only one upload
     * runs at a time.
     */
    open fun uploadPhotos(uploadBlock: () -> Unit) {
        photosToUploadArray = product.photosToUploadArray
        if (uploadRunning) return
        if (uploadJob.isCancelled) uploadJob = Job()
        uploadRunning = true

        launch {
            try {
                uploadBlock()
            } finally {
                withContext(NonCancellable + Dispatchers.Main) {
                    uploadRunning = false
                    uploadDidEnd()
                }
            }
        }
    }

    private fun uploadDidEnd() {
        if (!isAdded || !syncRunning) return

        if (product.isUploaded()) {
            uploadProgressDialog?.let {
                it.uploadListener = null
                it.dismissAllowingStateLoss()
            }
            uploadProgressDialog = null
            saveAndContinue()
        } else {
            // Some photos failed: the dialog offers a retry.
            uploadProgressDialog?.isErrorMode = true
        }
    }

    /**
     * Upload of the missing photos (with the progress dialog), server save, then the step of
     * uploadContext.
     */
    private fun syncProduct() {
        if (!isAdded || syncRunning || uploadContext == null) return

        if (product.isUploaded()) {
            syncRunning = true
            saveAndContinue()
            return
        }

        // The progress dialog takes the place of the loader while photos are uploaded.
        loadingView.stop()
        if (!ConnectivityManager.isOnline()) {
            // Shows why nothing is sent; the user can try again.
            ConnectivityManager.checkConnexionForUpload(requireContext()) { }
            uploadContext = null
            return
        }

        ConnectivityManager.checkConnexionForUpload(requireContext()) {
            if (!isAdded || syncRunning) return@checkConnexionForUpload
            syncRunning = true
            uploadProgressDialog = UploadDialogFragment().also {
                it.uploadListener = this
                it.progress = product.uploadProgress
                it.show(parentFragmentManager, "upload_dialog")
            }
            uploadPhotos { }
        }
    }

    private fun saveAndContinue() {
        loadingView.play {
            saveProductOnServer { result, error ->
                if (result == null || error != null) {
                    syncDidFail(error)
                    return@saveProductOnServer
                }
                applyTordalioConfig(result) {
                    if (!isAdded) return@applyTordalioConfig
                    val context = uploadContext
                    syncRunning = false
                    uploadContext = null
                    loadingView.stop()
                    when (context) {
                        UploadContext.BEFORE_NEXT_FRAGMENT ->
                            optionDirection?.let { findNavController().safeNavigate(it) }
                        UploadContext.BEFORE_CLOSE_EDITOR -> closeEditor()
                        null -> Unit
                    }
                }
            }
        }
    }

    private fun syncDidFail(error: RMHttpRequestError?, showError: Boolean = true) {
        syncRunning = false
        uploadContext = null
        if (!isAdded) return
        loadingView.stop()
        if (showError) ErrorManager.handleError(error, requireContext())
    }

    override fun onUploadDialogDismiss() {
        // Closed by the user before the end: the upload stops and the editor stays open.
        uploadProgressDialog = null
        stopUpload()
        syncDidFail(null, false)
    }

    override fun onUploadRetryButtonTap() {
        uploadProgressDialog?.isErrorMode = false
        uploadPhotos { }
    }
}
