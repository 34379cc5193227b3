/*
 * Shows an album's double pages as a vertical list that the user can reorder, add to, delete from
 * and open for editing, inside a parent album editor fragment. onAttach binds to that parent, and
 * onViewCreated builds the list once with its adapter and drag helper. onResume refreshes the
 * list, scrolls back to the current double page on every resume after the first, and fades the
 * list in. Scrolling and page taps write the current page back to the shared model, and
 * generateImageForAnim captures the current double page as a bitmap with its position so the
 * parent can animate a transition.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.albumEditorSubFragments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentPageOrganizerBinding
import fr.tordalio.tordalio.extensions.getMainActivity
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.fragments.editors.albumEditor.AlbumEditorFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.AlbumEditorFragmentDirections
import fr.tordalio.tordalio.fragments.editors.albumEditor.adapters.PageOrganizerAdapter
import fr.tordalio.tordalio.fragments.editors.albumEditor.adapters.PageOrganizerDragHelper
import fr.tordalio.tordalio.fragments.editors.albumEditor.adapters.PageOrganizerItemListener
import fr.tordalio.tordalio.fragments.editors.photoPicker.AutofillDialog
import fr.tordalio.tordalio.fragments.editors.photoPicker.PhotoPickerListener
import fr.tordalio.tordalio.fragmentsParent.AlbumEditorParentFragment
import fr.tordalio.tordalio.managers.ImageManager
import fr.tordalio.tordalio.model.product.album.CoverType

/**
 * Acts as listener for both the adapter's row callbacks and the photo picker's buttons, so every
 * edit made from either ends up in the methods below.
 */
class PageOrganizerSubFragment : AlbumEditorParentFragment(),
    PageOrganizerItemListener, PhotoPickerListener {

    private lateinit var bind : FragmentPageOrganizerBinding
    private lateinit var organizerAdapter: PageOrganizerAdapter
    /**
     * Set in onAttach and cleared in onDetach; every use goes through ?. so calls made while
     * detached do nothing.
     */
    private var parent : AlbumEditorFragment? = null
    /**
     * False on the first onResume, so the first display keeps the list's default position; each
     * later resume scrolls to the current double page.
     */
    private var scrollNeeded = false

    // region -- LIFE CYCLE --
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentPageOrganizerBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an album the screen cannot be built, so the app restarts and the list is never
        // set up.
        if (!albumIsInitialized){
            getMainActivity()?.restartApp()
            return
        }

        setUpPageOrganizer()
        setUpCoverBackImageIfNeeded()

        // The list starts invisible; onResume fades it in over 100 ms and then asks the parent to
        // hide its transition image.
        bind.organizerRecycler.alpha = 0F
    }

    override fun onResume() {
        super.onResume()
        parent?.setCurrentFragment(this)
        parent?.openPhotoPickerIfNeeded()

        organizerAdapter.notifyDataSetChanged()

        if (scrollNeeded) scrollToDoublePage()
        else scrollNeeded = true

        bind.organizerRecycler.animate()
            .setDuration(100).alpha(1F).withEndAction { parent?.hideImageAnim() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parent = parentFragment as? AlbumEditorFragment
            ?: throw ClassCastException("$parentFragment isn't AlbumEditorFragment")
    }

    override fun onDetach() {
        super.onDetach()
        parent = null
    }
    // endregion -- LIFE CYCLE --

    private var coverBackImage: Drawable? = null
    /**
     * Only fabric covers have an inside background; a missing URL or last path segment leaves
     * coverBackImage unchanged, and the image is looked up in the cache by file name alone.
     */
    private fun setUpCoverBackImageIfNeeded(){
        if (album.cover.type != CoverType.FABRIC) return
        val cover = album.cover

        val uri = cover.insideBackgroundImageURL ?: return
        val filename = uri.lastPathSegment ?: return
        val image = ImageManager.getFromCacheDirectory(filename)
        coverBackImage = image
    }

    private fun setUpPageOrganizer() {
        val recycler = bind.organizerRecycler

        // return if organizer is already initialized
        if (recycler.adapter != null) {
            organizerAdapter.notifyDataSetChanged()
            return
        }

        organizerAdapter = PageOrganizerAdapter(album, this)
        recycler.adapter = organizerAdapter
        recycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        recycler.setHasFixedSize(true)
        recycler.setItemViewCacheSize(5)

        recycler.onFlingListener = null // avoid snapping
        recycler.setOnScrollChangeListener { _, _, _, _, _ ->
            val index = (recycler.layoutManager as LinearLayoutManager)
                .findFirstCompletelyVisibleItemPosition()

            // Row 0 is the cover and each later row holds two pages, so row i starts at page 2i-1,
            // e.g. row 3 gives page 5.
            val pageIndex = if (index == 0) 0 else index * 2 - 1
            model.currentPageIndex = pageIndex
        }

        // Drag and drop reordering is handled by the helper acting directly on the adapter.
        val dragDropCallback = PageOrganizerDragHelper(organizerAdapter)
        val touchHelper = ItemTouchHelper(dragDropCallback)
        touchHelper.attachToRecyclerView(bind.organizerRecycler)
    }

    private fun scrollToDoublePage(){
        // The page image is 45% of the screen width tall divided by the album ratio; the offset
        // centres it in the root, e.g. width 1000, ratio 1.5 and root height 1800 give 300 and
        // 750.
        val imgHeight = (App.screenWidth * 0.45 / album.size.ratio)
        val offset = ((bind.root.height - imgHeight) / 2)
        val layoutManager = bind.organizerRecycler.layoutManager as? LinearLayoutManager
            ?: return

        layoutManager.scrollToPositionWithOffset(model.currentDoublePageIndex, offset.toInt())
    }

    fun hideRecycler(){
        bind.organizerRecycler.animate().alpha(0F)
    }

    fun generateImageForAnim(): Triple<Bitmap?, Float?, Float?> {
        val recycler = bind.organizerRecycler
        // Only a row currently laid out can be found; otherwise the method returns three nulls.
        val frame = (recycler.layoutManager?.findViewByPosition(model.currentDoublePageIndex))
            ?.findViewById<ConstraintLayout>(R.id.doublePageFrame)

        val bitmap = frame?.let {
            // Draws the frame at its own size into a new ARGB bitmap.
            val b = Bitmap.createBitmap(
                frame.width,
                frame.height,
                Bitmap.Config.ARGB_8888)
            val c = Canvas(b)
            frame.draw(c)
            b
        } ?: run {
            return Triple(null, null, null)
        }

        val frameLocation = IntArray(2)
        frame.getLocationInWindow(frameLocation)
        // The y value is shifted up by the screen height minus the list height before being
        // returned.
        val h = App.screenHeight - bind.organizerRecycler.height
        return Triple(bitmap, frameLocation[0].toFloat(),
            (frameLocation[1] - h).toFloat())
    }

    // region -- PAGE ORGANIZER ADAPTER INTERFACE --
    override fun deleteButtonClickedOnPageOrganizer(position: Int) {
        // Deletion is refused before any dialog when the album is already at its minimum page
        // count.
        if (album.pageArray.size <= album.minPageCount){
            Toast.makeText(requireContext(), getString(R.string.minimal_number_of_pages), Toast.LENGTH_SHORT).show()
            return
        }

        // On confirmation the album gets index 2*position - 2, e.g. row 3 gives 4; the rows after
        // it are rebound because their positions shift, and the price is updated.
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.warning))
            .setMessage(getString(R.string.confirm_double_page_delete))
            .setNegativeButton(getString(R.string.cancel)) { _, _ -> }
            .setPositiveButton(getString(R.string.continue_action)) { _, _ ->
                album.deleteDoublePageAt(2 * position - 2)
                organizerAdapter.notifyItemRemoved(position)
                organizerAdapter.notifyItemRangeChanged(position, organizerAdapter.itemCount)
                parent?.updatePriceLabel()
            }.show()
    }

    override fun addButtonClickOnPageOrganizer(position: Int) {
        // A null maximum means no upper limit; a negative position is rejected only when a maximum
        // exists.
        if (album.maxPageCount != null &&
            (album.pageArray.size >= album.maxPageCount!!
            || position < 0)){
            Toast.makeText(requireContext(), getString(R.string.cant_add_more_pages), Toast.LENGTH_SHORT).show()
            return
        }

        // Row p maps to page index 2p, and the new row appears at p+1, just below the tapped one;
        // later rows are rebound and the price is updated.
        album.addEmptyDoublePageAt(2 * position)
        organizerAdapter.notifyItemInserted(position + 1)
        organizerAdapter.notifyItemRangeChanged(position + 1, organizerAdapter.itemCount)
        parent?.updatePriceLabel()
    }

    override fun onPageClick(v: View, pageIndex: Int) {
        // The adapter's index is shifted by one before it is stored for the page editor.
        model.currentPageIndex = pageIndex + 1
        parent?.navigateToPageEditor()
    }

    /**
     * Yields Unit when there is no parent.
     */
    override fun onCoverClick() = parent?.navigateToCoverEditor() ?: Unit
    // endregion -- PAGE ORGANIZER ADAPTER INTERFACE --

    // region -- PICTURE PICKER INTERFACE --
    private var autofillDialog: AutofillDialog? = null

    override fun onAutofillButtonClick() {
        // One dialog instance is reused; the isAdded check keeps it from being shown twice, and
        // this fragment becomes its listener each time it is shown.
        autofillDialog = autofillDialog
            ?: AutofillDialog(album)

        autofillDialog?.also {
            if (it.isAdded) return@also
            it.listener = this
            it.show(parentFragmentManager, "autofill")
        }
        // The list scrolls to the top whether or not the dialog was shown.
        bind.organizerRecycler.scrollToPosition(0)
    }

    override fun onChangePageCountButtonClick() {
        // Fabric covers and all other cover types lead to different page count screens, reached
        // through the parent's navigation controller.
        if (album.cover.type == CoverType.FABRIC) {
            parent?.run {
                findNavController().safeNavigate(
                    AlbumEditorFragmentDirections
                        .actionAlbumEditorFragmentToFabricPageCountFragment())
            }
        } else {
            parent?.run {
                findNavController().safeNavigate(
                    AlbumEditorFragmentDirections
                        .actionAlbumEditorFragmentToHardPageCountFragment())
            }
        }
    }

    override fun onPhotoPickerDismiss() {
        // Every row is rebound after the picker closes, since any page may have changed.
        organizerAdapter.notifyDataSetChanged()
    }
    // endregion -- PICTURE PICKER INTERFACE --
}
