/*
 * Shows a full-height modal dialog for choosing photos for a product from two tabs, the device
 * gallery and Google Photos. Each tab swaps a collection fragment into one container.
 * navigateToAlbum stacks an album's content on top, and popUpAlbum, the back key and tab switches
 * take it off again. A non-null model.photoCollection is the shared sign that an album's content
 * is open. Taps edit a working copy of the product's photos, and validation writes it back, then
 * either hands off to AutofillDialog or notifies the listener and closes.
 */
package fr.tordalio.tordalio.fragments.editors.photoPicker

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.LoadingImage
import fr.tordalio.tordalio.databinding.DialogPhotoPickerBinding
import fr.tordalio.tordalio.extensions.containsId
import fr.tordalio.tordalio.fragments.editors.photoPicker.pickerSub.PhotoCollectionContentFragment
import fr.tordalio.tordalio.fragments.editors.photoPicker.pickerSub.PhotoCollectionFragment
import fr.tordalio.tordalio.fragments.editors.photoPicker.viewModels.PhotoCollectionContentViewModel
import fr.tordalio.tordalio.model.product.ImageSize
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.album.PhotoCollection
import fr.tordalio.tordalio.model.product.album.PhotoCollectionSource
import fr.tordalio.tordalio.utils.ModalDialogFragment
import fr.tordalio.tordalio.utils.ModalDialogHeight

class PhotoPickerDialog : ModalDialogFragment(ModalDialogHeight.FULL), View.OnClickListener {
    lateinit var bind: DialogPhotoPickerBinding
    /**
     * Must be assigned before the view is created, otherwise onViewCreated dismisses the dialog at
     * once.
     */
    lateinit var product: Product

    private val model: PhotoCollectionContentViewModel by viewModels()

    var listener: PhotoPickerListener? = null
    /**
     * Only has an effect at validation, and then only when the product is an Album and at least
     * one photo is selected.
     */
    var autofillEnabled = false
    /**
     * Working copy of the selection, seeded from product.photoArray in onViewCreated; the product
     * only sees changes when the validate button is pressed, so closing discards them.
     */
    var selectedPhotoArray: ArrayList<Photo> = ArrayList()

    /**
     * Created at most once per dialog instance; while non-null, onValidButtonTap skips the
     * autofill branch and closes normally.
     */
    private var autofillDialog: AutofillDialog? = null
    /**
     * These instances are replaced in onViewCreated and logoutGoogleAccount and cleared in
     * onDestroy, so each view works with freshly created collection fragments.
     */
    private var galleryFragment: PhotoCollectionFragment? = PhotoCollectionFragment.newInstance(PhotoCollectionFragment.GALLERY_SOURCE)
    private var googleFragment: PhotoCollectionFragment? = PhotoCollectionFragment.newInstance(PhotoCollectionFragment.GOOGLE_SOURCE)
    private var photoFragment: PhotoCollectionContentFragment? = null

    private companion object {
        const val GALLERY_STACK = "galleryStack"
        const val GOOGLE_STACK = "googleStack"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = DialogPhotoPickerBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a product there is nothing to edit or write back, so the dialog closes before
        // any view setup.
        if (!this::product.isInitialized) {
            dismiss()
            return
        }

        galleryFragment = PhotoCollectionFragment.newInstance(PhotoCollectionFragment.GALLERY_SOURCE)
        googleFragment = PhotoCollectionFragment.newInstance(PhotoCollectionFragment.GOOGLE_SOURCE)

        // Copied into a new list so that taps never change the product's own list before
        // validation.
        selectedPhotoArray = ArrayList(product.photoArray)

        (product as? Album)?.let {
            bind.subTitle.text = getString(R.string.recommended_photo_count, it.minPageCount)
        }

        setUpPhotoPickerTab()
        updatePhotoCountLabel()

        bind.closeButton.setOnClickListener { dismiss() }
        bind.validateButton.setOnClickListener(this)
        bind.bottomLayout.setOnClickListener(this)

        // The gallery list is shown first to match the gallery tab that setUpPhotoPickerTab
        // selects.
        childFragmentManager.beginTransaction()
            .add(bind.fragmentContainer.id, galleryFragment!!, "galleryFragment")
            .commit()

        // Only ACTION_UP is acted on, so one back press runs once: it leaves an open album if
        // there is one, otherwise it closes the dialog. Other keys and ACTION_DOWN return false
        // and pass through.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
                if (model.photoCollection != null) {
                    popUpAlbum()
                } else {
                    dismissAllowingStateLoss()
                }
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
        googleFragment = null
        galleryFragment = null
        photoFragment = null
    }

    private fun setUpPhotoPickerTab() {
        bind.pickerTab.apply {
            val galleryTab = newTab()
            galleryTab.text = this@PhotoPickerDialog.context?.getString(R.string.gallery)
            galleryTab.icon = ContextCompat.getDrawable(requireContext(), R.drawable.gallery_photos_tab)
            galleryTab.select()
            // The starting tab is tinted here because no selection callback has run for it yet.
            setIconColor(galleryTab, R.color.tordalioBlue)
            addTab(galleryTab)

            val googlePhotosTab = newTab()
            googlePhotosTab.text = this@PhotoPickerDialog.context?.getString(R.string.google_photos)
            googlePhotosTab.icon = ContextCompat.getDrawable(requireContext(), R.drawable.google_photos_tab)
            addTab(googlePhotosTab)

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit
                override fun onTabUnselected(tab: TabLayout.Tab?) = setIconColor(tab, R.color.tordalioGreyLight5)
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    setIconColor(tab, R.color.tordalioBlue)

                    // An open album is popped first, which also clears model.photoCollection, so
                    // the replace below swaps collection lists rather than album content.
                    if (model.photoCollection != null) {
                        popUpAlbum()
                    }

                    // A commit made after the fragment state is saved throws
                    // IllegalStateException; it is logged, and in that case the container keeps
                    // its current content.
                    try {
                        childFragmentManager.beginTransaction().also {
                            // Position 1 is the Google Photos tab because it was added second;
                            // every other position shows the gallery.
                            if (tab?.position == 1) {
                                it.replace(bind.fragmentContainer.id, googleFragment!!, "googleFragment")
                            } else {
                                it.replace(bind.fragmentContainer.id, galleryFragment!!, "galleryFragment")
                            }
                        }.commit()
                    } catch (e: IllegalStateException) {
                        Log.e("PhotoPickerDialog", e.message.toString())
                    }
                }
            })
        }
    }

    private fun setIconColor(tab: TabLayout.Tab?, @ColorRes colorId: Int) {
        // SRC_ATOP paints the colour over the icon's opaque pixels only, so the icon keeps its
        // shape.
        val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            requireContext().getColor(colorId),
            BlendModeCompat.SRC_ATOP
        )
        tab?.icon?.colorFilter = colorFilter
    }

    private fun updatePhotoCountLabel() {
        // For example, with 3 photos selected the label is the multiple-photo string formatted
        // with 3.
        bind.selectedPhotosCount.text = when (selectedPhotoArray.size) {
            0 -> getString(R.string.no_photos_selected)
            1 -> getString(R.string.one_photo_selected)
            else -> getString(R.string.multiple_photo_selected, selectedPhotoArray.size)
        }
    }

    private fun onValidButtonTap() {
        // Each selected photo that matches a product photo by originalId is replaced by the
        // product's object, so photos the product already held keep their existing instances and
        // newly picked ones stay as they are.
        for ((i, photo) in selectedPhotoArray.withIndex()) {
            product.photoArray.firstOrNull { it.originalId == photo.originalId }?.let { selectedPhotoArray[i] = it } // Reuses the product's instance when the photo is already in the original array
        }

        // A new list is given to the product so that later edits to selectedPhotoArray do not
        // reach the product.
        product.photoArray = ArrayList(selectedPhotoArray)

        // In this branch the product is already updated; openAutofillDialog closes this dialog
        // without calling onPhotoPickerDismiss and passes the listener on to the autofill dialog.
        if (product is Album && autofillEnabled && autofillDialog == null && selectedPhotoArray.isNotEmpty()) {
            openAutofillDialog()
            return
        }

        listener?.onPhotoPickerDismiss()
        dismiss()
    }

    private fun openAutofillDialog() {
        if (autofillDialog == null) {
            autofillDialog = AutofillDialog(product as Album)
        }

        autofillDialog?.let {
            // The isAdded check keeps the autofill dialog from being shown twice; this dialog is
            // dismissed only when the autofill dialog is actually shown.
            if (!it.isAdded) {
                it.listener = listener
                // The autofill dialog is shown through the parent manager because this dialog
                // closes right after.
                it.show(parentFragmentManager, "autofill")
                dismiss()
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the validate button triggers validation; other views routed here do nothing.
        if (v == bind.validateButton) {
            onValidButtonTap()
        }
    }

    /**
     * Toggles selection by originalId. Photos listed in product.inProductPhotoArray cannot be
     * deselected, and newly selected photos are put at the front, so the newest selection comes
     * first.
     */
    fun onPhotoTap(photo: Photo) {
        selectedPhotoArray.firstOrNull { it.originalId == photo.originalId }?.let {
            if (!product.inProductPhotoArray.containsId(it.originalId)) {
                selectedPhotoArray.remove(it)
            }
        } ?: run {
            selectedPhotoArray.add(0, photo)
        }

        updatePhotoCountLabel()
    }

    fun onPhotoLongPress(photo: Photo) {
        // The view is inflated with a null root because the AlertDialog provides its parent.
        val layout =
            layoutInflater.inflate(R.layout.layout_fullscreen_photo, null)

        layout.findViewById<LoadingImage>(R.id.image).apply {
            // The loading state stays on until the image load callback supplies the large
            // drawable.
            this.isLoading = true
            photo.loadImage(ImageSize.Large, false) { drawable, _ ->
                isLoading = false
                imageView.setImageDrawable(drawable)
            }
        }

        val builder = AlertDialog.Builder(requireContext()).setView(layout)
        val dialog = builder.create()
        // A transparent window background leaves only the photo visible.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Tapping anywhere on the photo closes the preview.
        layout.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The collection and token are stored in the shared view model, which is handed to the new
     * content fragment, so both see the same state.
     */
    fun navigateToAlbum(collection: PhotoCollection, googleToken: String?) {
        model.photoCollection = collection
        model.googleToken = googleToken

        photoFragment = PhotoCollectionContentFragment().also { it.model = model }

        childFragmentManager.beginTransaction().also {
            it.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)

            // The back-stack name depends on the source, so popUpAlbum and logoutGoogleAccount can
            // pop exactly this entry with POP_BACK_STACK_INCLUSIVE.
            if (collection.source == PhotoCollectionSource.GALLERY) {
                it.addToBackStack(GALLERY_STACK)
                it.replace(bind.fragmentContainer.id, photoFragment!!, "galleryContentFragment")
            } else {
                it.addToBackStack(GOOGLE_STACK)
                it.replace(bind.fragmentContainer.id, photoFragment!!, "googleContentFragment")
            }
        }.commit()
    }

    fun popUpAlbum() {
        // When photoCollection is null or has a non-gallery source, the Google stack name is the
        // one popped.
        if (model.photoCollection?.source == PhotoCollectionSource.GALLERY) {
            childFragmentManager.popBackStack(GALLERY_STACK, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            childFragmentManager.popBackStack(GOOGLE_STACK, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        // Clearing the collection tells the back key and tab switches that the collection list is
        // showing again.
        photoFragment = null
        model.photoCollection = null
    }

    fun logoutGoogleAccount() {
        // A fresh Google fragment replaces the old one, then any open Google album is popped and
        // the token is cleared, so the next Google Photos view starts without the previous
        // account's collections or token.
        googleFragment = PhotoCollectionFragment.newInstance(PhotoCollectionFragment.GOOGLE_SOURCE)
        childFragmentManager.popBackStack(GOOGLE_STACK, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        childFragmentManager.beginTransaction().also {
            it.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            it.replace(bind.fragmentContainer.id, googleFragment!!, "googleFragment")
        }.commit()

        photoFragment = null
        model.photoCollection = null
        model.googleToken = null
    }
}
