/*
 * Lets the user edit an album's cover (front, spine and back) on a working copy that is written
 * back to the album only when the validate button is tapped. onViewCreated copies the cover once,
 * binds each page to its page view and wires the tab, radio group, recyclers and buttons; onResume
 * lays the pages out again and reloads the photo strip from the album. The radio group moves
 * coverState between FRONT, SPINE and BACK, sliding the cover flipper and zooming in on the spine.
 * Picking a layout rebuilds the working copy from that cover while carrying over its texts and
 * photos, and applyModifications stores the spine text and font size before popping back.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.coverEditor

import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.tabs.TabLayout

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.pageViews.AlbumPageView
import fr.tordalio.tordalio.customViews.slotViews.AlbumTextSlotView
import fr.tordalio.tordalio.customViews.slotViews.PhotoDragListener
import fr.tordalio.tordalio.customViews.slotViews.PhotoSlotView
import fr.tordalio.tordalio.customViews.slotViews.SlotViewListener
import fr.tordalio.tordalio.databinding.FragmentCoverEditorBinding
import fr.tordalio.tordalio.extensions.getDpToPx
import fr.tordalio.tordalio.extensions.getMainActivity
import fr.tordalio.tordalio.extensions.hideKeyboard
import fr.tordalio.tordalio.extensions.lifecycleActivity
import fr.tordalio.tordalio.extensions.maxZoom
import fr.tordalio.tordalio.extensions.minZoom
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.extensions.showKeyboard
import fr.tordalio.tordalio.extensions.slideToChild
import fr.tordalio.tordalio.extensions.zoomOnView
import fr.tordalio.tordalio.fragments.editors.albumEditor.coverEditor.adapters.CoverEditorLayoutAdapter
import fr.tordalio.tordalio.fragments.editors.albumEditor.coverEditor.adapters.CoverEditorPhotoAdapter
import fr.tordalio.tordalio.fragments.editors.photoPicker.PhotoPickerDialog
import fr.tordalio.tordalio.fragments.editors.photoPicker.PhotoPickerListener
import fr.tordalio.tordalio.fragmentsParent.AlbumEditorParentFragment
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.model.product.Text
import fr.tordalio.tordalio.model.product.album.AlbumCover
import fr.tordalio.tordalio.model.product.album.AlbumTextSlot
import fr.tordalio.tordalio.model.product.album.CoverType
import fr.tordalio.tordalio.model.product.slots.HorizontalAlignment
import fr.tordalio.tordalio.utils.PhotoDragData
import fr.tordalio.tordalio.utils.SimpleItemDecoration

import kotlin.math.ceil
import kotlin.math.min

/**
 * The fragment is the slot, drag and picker listener for its own page views and picker dialog, so
 * taps, drops and dismissals they report all land in the overrides at the end.
 */
class CoverEditorFragment : AlbumEditorParentFragment(), SlotViewListener, PhotoDragListener, PhotoPickerListener {

    private lateinit var bind: FragmentCoverEditorBinding
    /**
     * Working copy of the cover. onViewCreated copies it only while uninitialized, so when the
     * view is rebuilt on returning from the text or photo editor, the edits made so far are kept.
     */
    private lateinit var editedAlbumCover: AlbumCover
    private lateinit var photoAdapter: CoverEditorPhotoAdapter
    private lateinit var layoutAdapter: CoverEditorLayoutAdapter
    /**
     * List backing photoAdapter. It is cleared and refilled in place from album.photoArray, so the
     * adapter keeps the same list and only needs notifyDataSetChanged.
     */
    private val photoArray: ArrayList<Photo> = ArrayList()
    private var photoPickerDialog: PhotoPickerDialog? = null
    private var coverState: CoverState = CoverState.FRONT
    /**
     * Recomputed in showSpine before it is used for zooming.
     */
    private var spineZoomScale = 5f
    /**
     * Set in onViewCreated and written to the spine text slot only by applyModifications.
     */
    private var spineFontSizePercentage: Float = 1f

    /**
     * The indices must match the child order of coverFlipper, because slideToChild and
     * getCurrentPageView compare them with displayedChild.
     */
    enum class CoverState(val index: Int) {
        FRONT(0),
        SPINE(1),
        BACK(2)
    }

    /**
     * Returns null while the spine is shown, so onResume's photo selection loop then does nothing.
     */
    private fun getCurrentPageView(): AlbumPageView? {
        return when(bind.coverFlipper.displayedChild) {
            CoverState.FRONT.index -> bind.frontPageView
            CoverState.BACK.index -> bind.backPageView
            else -> null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = FragmentCoverEditorBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every later step reads album, so without it the app is restarted and setup stops here.
        if (!albumIsInitialized) {
            getMainActivity()?.restartApp()
            return
        }

        if (!this::editedAlbumCover.isInitialized)
            editedAlbumCover = album.cover.copy()

        // A new view always starts on the front, so the state follows it.
        coverState = CoverState.FRONT

        photoArray.addAll(album.photoArray)

        bind.frontPageView.apply {
            slotViewListener = this@CoverEditorFragment
            photoDragListener = this@CoverEditorFragment
            page = editedAlbumCover.frontPage
        }
        bind.backPageView.apply {
            slotViewListener = this@CoverEditorFragment
            photoDragListener = this@CoverEditorFragment
            page = editedAlbumCover.backPage
        }
        // The spine view gets no photo drag listener, and its text layout is turned off because
        // the spine text is edited through bind.spineText instead.
        bind.spinePageView.apply {
            slotViewListener = this@CoverEditorFragment
            page = editedAlbumCover.spinePage
            textLayoutEnabled = false
        }

        bind.recyclerTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null)
                    bind.recyclerFlipper.slideToChild(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        bind.toolbarBackButton.setOnClickListener {
            hideKeyboard()
            findNavController().safePopBackStack()
        }
        bind.validateButton.setOnClickListener { applyModifications() }

        setUpRadioGroupButtons()
        setUpSpineViews()
        setUpPhotoRecycler()
        setUpLayoutRecycler()
        bind.addPhotoButton.setOnClickListener { openPhotoPicker() }

        // The font size is capped by the current spine height. For example, a spine height of 0.03
        // with no slot maximum and a text height of 0.05 gives 0.03.
        spineFontSizePercentage = min(album.currentSpineHeightPercentage,
            editedAlbumCover.spinePage.textSlotArray.first().maxFontSizePercentage
                ?: album.thickness.spineTextHeightPercentage)

        // Fabric covers get the reduced interface and the character filter on the spine text.
        if (editedAlbumCover.type == CoverType.FABRIC)
            setUpSimplerInterface()
    }

    override fun onResume() {
        super.onResume()

        // The keyboard must neither resize nor pan the window while editing. onDestroy puts
        // ADJUST_PAN back.
        lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        // The ratio is applied before layoutPage so the front and back pages are laid out at the
        // album's proportions.
        bind.frontPageView.applyRatio(album.size.ratio)
        bind.backPageView.applyRatio(album.size.ratio)
        bind.frontPageView.layoutPage()
        bind.spinePageView.layoutPage()
        bind.backPageView.layoutPage()

        layoutAdapter.updateLayoutItems(coverState == CoverState.FRONT, editedAlbumCover.coverId)

        // If several album photos sit in slots of the displayed page, the last matching index
        // wins. With matches at indices 1 and 3, selectedPosition ends at 3.
        album.photoArray.forEachIndexed { index, photo ->
            getCurrentPageView()?.page?.photoSlotArray?.forEach { slot ->
                if (slot.photo?.originalId == photo.originalId)
                    photoAdapter.selectedPosition = index
            }
        }
        // The array is reloaded so that photos added to the album while this screen was away
        // appear in the strip.
        photoArray.clear()
        photoArray.addAll(album.photoArray)
        photoAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }


    //
    // Views setup
    //

    private fun setUpRadioGroupButtons() {
        bind.topMenu.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.front_button -> showFrontOrBack(CoverState.FRONT)
                R.id.spine_button -> showSpine()
                R.id.back_button -> showFrontOrBack(CoverState.BACK)
            }
        }
    }

    private fun setUpSpineViews() {
        val spineParams = bind.spinePageView.layoutParams as ConstraintLayout.LayoutParams
        // The spine height is the current spine percentage times its width. For example, 400 px at
        // 0.05 gives 20 px. The text view is set to 90% of the spine width.
        spineParams.height = (album.currentSpineHeightPercentage * spineParams.width).toInt()
        (bind.spineText.layoutParams as ConstraintLayout.LayoutParams).width = (spineParams.width * 0.9).toInt()
        // Must run before textSlotArray.first(), which would throw on an empty list.
        secureSpineTextSlotIfNeeded()
        editedAlbumCover.spinePage.textSlotArray.first().let { textSlot ->
            bind.spineText.apply {
                text = textSlot.text.value
                setTextColor(textSlot.color)
                // Only LEFT maps to start alignment; every other value centers. showSpine picks
                // its zoom strategy from this result.
                textAlignment = when(textSlot.horizontalAlign) {
                    HorizontalAlignment.LEFT -> View.TEXT_ALIGNMENT_VIEW_START
                    else -> View.TEXT_ALIGNMENT_CENTER
                }
                typeface = ResourcesCompat.getFont(requireContext(),
                    editedAlbumCover.spinePage.textSlotArray.first().text.customFont.font
                )
            }
        }

        // The spine is too thin for text, unless the cover is fabric. For example, a text height
        // of 0.05, a current height of 0.03 and a page thickness of 0.006 give ceil(3.33) = 4,
        // times 2 = 8. The text view is made invisible, and no click listener is set on addText in
        // this branch.
        if (album.currentSpineHeightPercentage < album.thickness.spineTextHeightPercentage &&
            album.cover.type != CoverType.FABRIC
        ) {
            val pagesMissingToEditSpine: Float =
                ceil((
                        (album.thickness.spineTextHeightPercentage - album.currentSpineHeightPercentage)
                                / album.thickness.pageThicknessPercentage
                        )).toFloat() * 2
            bind.editSpineText.text = getString(R.string.pages_missing_to_edit_spine, pagesMissingToEditSpine.toInt())
            bind.spineText.visibility = View.INVISIBLE
        } else {
            // Focuses the spine text, puts the cursor at the end and opens the keyboard.
            bind.addText.setOnClickListener {
                bind.spineText.apply {
                    requestFocus()
                    setSelection(text?.length ?: 0)
                    showKeyboard()
                }
            }
        }
    }

    /**
     * Hides the recycler tabs and forces recyclerFlipper onto child 1, so the tab listener can no
     * longer switch children.
     */
    private fun setUpSimplerInterface() {
        bind.recyclerTab.visibility = View.INVISIBLE
        bind.coverFabricText.visibility = View.VISIBLE
        bind.recyclerFlipper.displayedChild = 1
        // Fabric covers only accept a limited set of characters on the spine
        bind.spineText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50)).plus(InputFilter { source, _, _, _, _, _ ->
            val filteredStringBuilder = StringBuilder()
            // Any character of the inserted text that is not in the list is dropped, with case
            // matched exactly. Returning the filtered string makes it replace the inserted text.
            // The LengthFilter placed before it caps the text at 50 characters.
            for (i in source.indices) {
                if ("abcdefghijklmnopqrstuvwxyz0123456789çæœéèêëàâäôûüïöABCDEFGHIJKLMNOPQRSTUVWXYZÇÆÉÈÊËÀÂÄÔÛÜÏÖ&.,$'\"!·*—+ ".contains(source[i], ignoreCase = false)) {
                    filteredStringBuilder.append(source[i])
                }
            }
            filteredStringBuilder.toString()
        })
    }

    private fun setUpPhotoRecycler() {
        photoAdapter = CoverEditorPhotoAdapter(photoArray)
        bind.photoRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = photoAdapter
            addItemDecoration(SimpleItemDecoration(1.getDpToPx()))
        }
    }

    private fun setUpLayoutRecycler() {
        // The click handler reads the cover from the clicked item view's tag, so the adapter must
        // tag each item with its AlbumCover.
        layoutAdapter = CoverEditorLayoutAdapter(
            album.coverArray,
            View.OnClickListener { applyCover(it.tag as AlbumCover) }
        )
        bind.layoutRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = layoutAdapter
            addItemDecoration(SimpleItemDecoration(5.getDpToPx()))
        }
    }

    private fun openPhotoPicker() {
        // The dialog is created once and reused, and it gets the album as its product.
        if (photoPickerDialog == null)
            photoPickerDialog = PhotoPickerDialog().apply {
                product = album
            }

        // Showing it only when it is neither added nor visible avoids a second show while it is
        // already open. The listener is set again before every show.
        if (photoPickerDialog?.isAdded == false && photoPickerDialog?.isVisible == false) {
            photoPickerDialog?.apply {
                listener = this@CoverEditorFragment
                show(parentFragmentManager, "photo_picker")
            }
        }
    }


    //
    // Cover state & Modification validation
    //

    private fun showFrontOrBack(requestedCover: CoverState) {
        if (coverState == requestedCover)
            return

        // Updates the state, slides the flipper and refreshes the layout items. Both branches
        // below run it, the spine branch only after resetting the zoom.
        val sharedAction: () -> Unit = {
            coverState = requestedCover
            bind.coverFlipper.slideToChild(coverState.index)
            layoutAdapter.updateLayoutItems(coverState == CoverState.FRONT, editedAlbumCover.coverId)
        }

        // Leaving the spine hides its keyboard and widens the zoom bounds to include 1 before
        // zooming back to 1, which undoes the spine zoom.
        if (coverState == CoverState.SPINE) {
            hideKeyboard()
            if (bind.coverZoom.minZoom > 1f)
                bind.coverZoom.minZoom = 1f
            if (bind.coverZoom.maxZoom < 1f)
                bind.coverZoom.maxZoom = 1f
            bind.coverZoom.zoomTo(1f, true)
            sharedAction()
        } else {
            sharedAction()
        }

        // Only the page being shown is laid out again. The spine case cannot occur here, since
        // showSpine handles it.
        when (coverState) {
            CoverState.FRONT -> bind.frontPageView.layoutPage()
            CoverState.BACK -> bind.backPageView.layoutPage()
            else -> {}
        }

        // Menu child 0 is the front and back menu, and showSpine switches it to 1.
        if (bind.menuFlipper.displayedChild != 0)
            bind.menuFlipper.displayedChild = 0
    }

    private fun showSpine() {
        if (coverState == CoverState.SPINE)
            return

        coverState = CoverState.SPINE
        bind.coverFlipper.slideToChild(coverState.index)
        bind.spinePageView.layoutPage()

        // Posted to the zoom view's message queue so the spine views' sizes are read after the
        // flipper change is processed. Centered text is zoomed onto directly; start-aligned text
        // instead fits the whole spine width to the screen.
        bind.coverZoom.post {
            if (bind.spineText.textAlignment == View.TEXT_ALIGNMENT_CENTER)
                bind.coverZoom.zoomOnView(bind.spineText)
            else {
                val screenWidth = bind.coverZoom.resources.displayMetrics.widthPixels
                // For example, a 1080 px screen, a 100 px spine and 5 dp at a density of 3 (15 px)
                // give 1080 / 115 ≈ 9.39. The bounds are widened so zoomTo can reach that scale.
                spineZoomScale = screenWidth.toFloat() / (bind.spinePageView.width + 5.getDpToPx())

                if (bind.coverZoom.minZoom > spineZoomScale) bind.coverZoom.minZoom = spineZoomScale
                if (bind.coverZoom.maxZoom < spineZoomScale) bind.coverZoom.maxZoom = spineZoomScale
                bind.coverZoom.zoomTo(spineZoomScale, true)
            }
        }

        bind.menuFlipper.displayedChild = 1
    }

    private fun secureSpineTextSlotIfNeeded() {
        if (editedAlbumCover.spinePage.textSlotArray.isEmpty())
            // The fallback slot fills the whole spine page and holds empty text in the album's
            // default font and color.
            editedAlbumCover.spinePage.textSlotArray.add(
                AlbumTextSlot(Text("", album.defaultFont), color = album.defaultFontColor, leftPercentage = 0f, topPercentage = 0f, widthPercentage = 1f, heightPercentage = 1f)
            )
    }

    private fun applyCover(cover: AlbumCover) {
        // The chosen cover is copied so the item in album.coverArray is left unchanged. Front and
        // back texts and photos come from the current working copy, but the spine page comes from
        // the new cover, which is why the spine slot is secured again below.
        cover.copy().let { newCover ->
            newCover.frontPage.fillWithTextsOf(editedAlbumCover.frontPage)
            newCover.frontPage.fillWithPhotosOf(editedAlbumCover.frontPage)
            newCover.backPage.fillWithTextsOf(editedAlbumCover.backPage)
            newCover.backPage.fillWithPhotosOf(editedAlbumCover.backPage)
            editedAlbumCover = newCover
        }

        bind.frontPageView.page = editedAlbumCover.frontPage
        bind.backPageView.page = editedAlbumCover.backPage
        bind.spinePageView.page = editedAlbumCover.spinePage

        secureSpineTextSlotIfNeeded()
        // Only the color is reapplied to the spine text view. Its typed text stays and is saved by
        // applyModifications.
        bind.spineText.setTextColor(editedAlbumCover.spinePage.textSlotArray.first().color)

        layoutAdapter.updateLayoutItems(coverState == CoverState.FRONT, editedAlbumCover.coverId)
    }

    private fun applyModifications() {
        hideKeyboard()
        // The spine text is read from the edit field only here, so leaving with the back button
        // writes nothing to the album.
        editedAlbumCover.spinePage.textSlotArray.first().apply {
            text.value = SpannableStringBuilder(bind.spineText.text)
            fontSizePercentage = spineFontSizePercentage
        }
        album.cover = editedAlbumCover
        findNavController().safePopBackStack()
    }


    //
    // Listeners
    //

    override fun onSlotViewTap(v: View) {
        when (v) {
            is AlbumTextSlotView -> {
                // Opens the text editor, in its simple interface when the saved album cover is
                // fabric.
                findNavController().safeNavigate(
                    CoverEditorFragmentDirections
                        .actionCoverEditorFragmentToAlbumTextEditorFragment(v.slot!!)
                        .setSimpleInterface(album.cover.type == CoverType.FABRIC)
                )
            }
            is PhotoSlotView -> {
                // Empty photo slots do nothing. The editor receives the slot together with its
                // width-to-height ratio.
                if (v.slot?.photo != null)
                    findNavController().safeNavigate(
                        CoverEditorFragmentDirections
                            .actionCoverEditorFragmentToPhotoEditorFragment(v.slot!!, v.width / v.height.toFloat())
                    )
            }
        }
    }

    override fun onPhotoDrag(v: View, event: DragEvent): Boolean {
        // On a drop, the slot's framing is cleared and it gets a copy of the dragged photo. It is
        // then reloaded and the photo strip marks the dragged position as selected.
        if (event?.action == DragEvent.ACTION_DROP) {
            val dragData = event.localState as PhotoDragData
            val slotView = v as PhotoSlotView
            slotView.slot?.photoFraming = null
            slotView.hideImageView(false)
            slotView.slot?.photo = dragData.photo.copy()
            slotView.loadPhoto()
            photoAdapter.updateSelectedCover(dragData.position)
        }
        // Returning true for every event, including the drag start, keeps the slot receiving the
        // later events of the drag, among them the drop.
        return true
    }

    override fun onPhotoPickerDismiss() {
        // The picker may have added photos to the album, so the strip is reloaded in place.
        photoArray.clear()
        photoArray.addAll(album.photoArray)
        photoAdapter.notifyDataSetChanged()
    }
}
