/*
 * Drives the album page editor screen: a horizontal, snapping pager of album pages, plus tabs that
 * switch between a photo strip and a strip of layout templates, and a flipper that swaps between
 * those tabs, a cover-edit area and a delete area. The current position is kept in
 * model.currentPageIndex, where album page i is shown at pager position i + 1. Drags of photos
 * from the strip or of photos already in slots are routed through onPhotoDrag. There they build a
 * temporary page in pagePreview, which is either written back into album.pageArray on drop or
 * cleared on exit. Scroll callbacks update the current index and then refresh the page number,
 * template list and problem-photo count.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.albumEditorSubFragments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.tabs.TabLayout

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.slotViews.PhotoDragListener
import fr.tordalio.tordalio.customViews.slotViews.PhotoSlotView
import fr.tordalio.tordalio.databinding.FragmentPageEditorBinding
import fr.tordalio.tordalio.extensions.dpToPx
import fr.tordalio.tordalio.extensions.displayChildWithoutBlink
import fr.tordalio.tordalio.extensions.enableInteraction
import fr.tordalio.tordalio.extensions.mainActivity
import fr.tordalio.tordalio.extensions.safeAddItemDecoration
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.slideToChild
import fr.tordalio.tordalio.fragments.editors.albumEditor.AlbumEditorFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.adapters.EditorLayoutAdapter
import fr.tordalio.tordalio.fragments.editors.albumEditor.adapters.EditorLayoutListener
import fr.tordalio.tordalio.fragments.editors.albumEditor.adapters.EditorPhotoAdapter
import fr.tordalio.tordalio.fragments.editors.albumEditor.adapters.PageEditorAdapter
import fr.tordalio.tordalio.fragments.editors.albumEditor.adapters.PageEditorItemDecoration
import fr.tordalio.tordalio.fragments.editors.albumEditor.adapters.PageEditorListener
import fr.tordalio.tordalio.fragments.editors.albumEditor.adapters.PageEditorScrollListener
import fr.tordalio.tordalio.fragments.editors.albumEditor.adapters.PageEditorSnapHelper
import fr.tordalio.tordalio.fragments.editors.photoPicker.PhotoPickerListener
import fr.tordalio.tordalio.fragmentsParent.AlbumEditorParentFragment
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.model.product.album.AlbumPage
import fr.tordalio.tordalio.model.product.slots.PhotoSlot
import fr.tordalio.tordalio.model.product.slots.TextSlot
import fr.tordalio.tordalio.utils.PhotoDragData
import fr.tordalio.tordalio.utils.SimpleItemDecoration
import fr.tordalio.tordalio.utils.SlotDragData
import fr.tordalio.tordalio.utils.WrapContentLinearLayoutManager

/**
 * Fragment that must be hosted inside an AlbumEditorFragment, and acts as the listener for the
 * page pager, the template strip, the photo picker and every drag target it registers.
 */
class PageEditorSubFragment : AlbumEditorParentFragment(),
    PageEditorListener,
    EditorLayoutListener,
    PhotoPickerListener,
    PhotoDragListener {

    /** View binding **/

    private lateinit var bind: FragmentPageEditorBinding

    /** Album editor fragment & listener **/

    private var parent: AlbumEditorFragment? = null

    /** Recycler view adapters **/

    private val sortedTemplateArray = arrayListOf<AlbumPage>()

    /**
     * Adapter built over the whole album, so its positions include the cover positions around the
     * pages, unlike album.pageArray.
     */
    private lateinit var editorAdapter : PageEditorAdapter

    private lateinit var photoAdapter: EditorPhotoAdapter
    /**
     * Holds exactly two lists after each refresh: the unused photos first, then the photos already
     * placed in the album. EditorPhotoAdapter gets this same list object, so it must be cleared
     * and refilled in place, never reassigned.
     */
    private val sortedPhotoArray = arrayListOf<ArrayList<Photo>>()

    /**
     * Built over sortedTemplateArray by reference; updateSortedTemplateArray refills that list in
     * place, so the adapter only needs a notify afterwards.
     */
    private lateinit var layoutAdapter: EditorLayoutAdapter

    /** Lifecycle **/

    private companion object {
        /**
         * Child indexes of editorFlipper, passed to displayChildWithoutBlink to pick the bottom
         * area.
         */
        const val TABS_AREA = 0
        const val COVER_AREA = 1
        const val DELETE_AREA = 2
    }

    /**
     * On attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails fast with ClassCastException when the parent fragment is not an
        // AlbumEditorFragment. The reference is dropped again in onDetach.
        this.parent = parentFragment as? AlbumEditorFragment ?: throw ClassCastException("$parentFragment isn't AlbumEditorFragment")
    }

    /**
     * On create view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binding is kept in a lateinit field and read by every later method, so nothing here may
        // run before this call.
        bind = FragmentPageEditorBinding.inflate(inflater)
        return bind.root
    }

    /**
     * On view created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an initialized album the app is restarted and the method returns before any
        // listener or recycler is set up.
        if (!albumIsInitialized) {
            mainActivity?.restartApp()
            return
        }
        // Tab position is used directly as the child index of editorSubFlipper, so tab order and
        // flipper child order must match.
        bind.editorTabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    bind.editorSubFlipper.slideToChild(it.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        bind.editCoverArea.setOnClickListener {
            findNavController().safeNavigate(R.id.actionCoverEditorFragment)
        }
        bind.addPhotoButton.setOnClickListener {
            parent?.openPhotoPicker(listener = this)
        }
        // The preview keeps the album page proportions; a ratio of 1.5, for example, becomes the
        // ConstraintLayout ratio string "1.5".
        bind.pagePreview.apply {
            (layoutParams as ConstraintLayout.LayoutParams)
                .dimensionRatio = album.size.ratio.toString()
        }
        // The delete area shares onPhotoDrag with the pager and the slots, which dispatches on the
        // view that received the event.
        bind.deleteArea.setOnDragListener { v, event ->
            onPhotoDrag(v, event)
        }
        setUpPageRecycler()
        setUpPhotoRecycler()
        setUpLayoutRecycler()
        // The pager starts invisible and is faded in by onResume once it has been scrolled to the
        // current page.
        bind.editorRecycler.alpha = 0f
    }

    /**
     * On resume.
     */
    override fun onResume() {
        super.onResume()
        // Refreshes the whole pager first so pages edited in other screens are rebound, then
        // restores the template list and scroll position.
        parent?.setCurrentFragment(this)
        editorAdapter.notifyDataSetChanged()
        updateTemplateRecycler()
        scrollToPage()
        // 100 ms fade-in of the pager; only when it ends does the parent hide its transition
        // image, so the two never show a gap.
        bind.editorRecycler.animate().setDuration(100).alpha(1.0f).withEndAction {
            parent?.hideImageAnim()
        }
    }

    /**
     * On pause.
     */
    override fun onPause() {
        super.onPause()
        // Resets the alpha values that onResume and updatePageNumber animate, so the next resume
        // fades in from hidden again.
        bind.editorRecycler.alpha = 0f
        bind.leftNumber.alpha = 0f
        bind.rightNumber.alpha = 0f
    }

    /**
     * On detach.
     */
    override fun onDetach() {
        super.onDetach()
        // Any later parent?.… call becomes a no-op once detached.
        parent = null
    }

    /** Setup **/

    /**
     * Set up page recycler.
     */
    private fun setUpPageRecycler() {
        // The fragment is passed as both listeners of the adapter, and the scroll listener reports
        // snap start and end back through scrollDidBegin and scrollDidEnd.
        this.editorAdapter = PageEditorAdapter(album, this, this)
        val snapHelper = PageEditorSnapHelper()
        // The scroll listener gets the snap helper so it can tell which position the pager settled
        // on.
        val editorScrollListener = PageEditorScrollListener(snapHelper, this)
        bind.editorRecycler.adapter = editorAdapter
        bind.editorRecycler.layoutManager = WrapContentLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        bind.editorRecycler.setHasFixedSize(true)
        // Keeps up to five off-screen page views bound, so nearby pages are not rebuilt on every
        // small scroll.
        bind.editorRecycler.setItemViewCacheSize(5)
        bind.editorRecycler.safeAddItemDecoration(PageEditorItemDecoration())
        // SnapHelper.attachToRecyclerView throws IllegalStateException if an OnFlingListener is
        // already set, so it is cleared first.
        bind.editorRecycler.onFlingListener = null
        snapHelper.attachToRecyclerView(bind.editorRecycler)
        bind.editorRecycler.addOnScrollListener(editorScrollListener)
        bind.editorRecycler.setOnDragListener { view, event -> onPhotoDrag(view, event) }
        // No item animator, so notifyItemChanged after a drop swaps the page view in place without
        // a cross-fade.
        bind.editorRecycler.itemAnimator = null
    }

    /**
     * Set up photo recycler.
     */
    private fun setUpPhotoRecycler() {
        // On a second call, for example after the view is recreated with the adapter still
        // attached, only a refresh is done and no second decoration is added.
        if (bind.photoRecycler.adapter != null) {
            photoAdapter.notifyDataSetChanged()
            return
        }
        // Fills sortedPhotoArray right after attaching, so the strip is populated on first
        // display.
        photoAdapter = EditorPhotoAdapter(sortedPhotoArray)
        bind.photoRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        bind.photoRecycler.adapter = photoAdapter
        // Photos are spaced by 1 dp while templates use 5 dp.
        bind.photoRecycler.addItemDecoration(SimpleItemDecoration(1.dpToPx))
        updatePhotosRecycler()
    }

    /**
     * Set up layout recycler.
     */
    private fun setUpLayoutRecycler() {
        // Same reuse guard as the photo recycler. The template list itself is filled later, by
        // updateTemplateRecycler in onResume.
        if (bind.layoutRecycler.adapter != null) {
            layoutAdapter.notifyDataSetChanged()
            return
        }
        // Templates get the album ratio so their thumbnails match the page proportions.
        layoutAdapter = EditorLayoutAdapter(sortedTemplateArray, album.size.ratio, this)
        bind.layoutRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        bind.layoutRecycler.adapter = layoutAdapter
        bind.layoutRecycler.addItemDecoration(SimpleItemDecoration(5.dpToPx))
    }

    /** Editor recycler interactions **/

    /**
     * Scroll to page.
     */
    private fun scrollToPage() {
        // Even positions are shifted right and odd ones left by 15% of the screen width. With a
        // 1080 px screen, position 4 gets +162 px and position 3 gets −162 px, which places each
        // page on its side of the spread.
        val offset = if((model.currentPageIndex)%2 == 0)  (App.screenWidth*0.15).toInt() else - (App.screenWidth*0.15).toInt()
        model.currentPageIndex.let {
            bind.editorRecycler.layoutManager?.let { layoutManager ->
                (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(it, offset)
            }
        }
        // After jumping without a scroll, the snap callbacks do not fire, so the page number,
        // templates and count are refreshed here.
        updatePageNumber()
        updateTemplateRecycler()
        updateNOKPhotoCount()
    }

    /** Recycler view interactions update **/

    /**
     * Update sorted template array.
     */
    private fun updateSortedTemplateArray() {
        // Keeps only templates with as many photo slots as the current page; a 3-slot page lists
        // only 3-slot templates. On a cover position the index is out of range, so the list stays
        // empty.
        sortedTemplateArray.clear()
        (model.currentPageIndex - 1).takeIf {it in album.pageArray.indices}?.let {
            sortedTemplateArray.addAll(templateArrayFor(album.pageArray[it].photoSlotsCount))
        }
    }

    /**
     * Update template recycler.
     */
    private fun updateTemplateRecycler() {
        updateSortedTemplateArray()
        // Notifies before marking the page's current template, so the selection applies to the
        // refilled list.
        layoutAdapter.notifyDataSetChanged()
        (model.currentPageIndex - 1).takeIf {it in album.pageArray.indices}?.let {
            album.pageArray[it].templateId?.let { templateId ->
                layoutAdapter.selectLayoutItems(templateId)
            }
        }
    }

    /**
     * Update photos recycler.
     */
    private fun updatePhotosRecycler() {
        // Called after every drop and picker dismissal, since either can move a photo between the
        // unused and placed lists.
        sortedPhotoArray.clear()
        sortedPhotoArray.add(album.unusedPhotoArray)
        // Placed photos are shown in reverse of the album's order, in a new list, so the album
        // array itself is not reordered.
        sortedPhotoArray.add(ArrayList(album.inProductPhotoArray.reversed()))
        photoAdapter.notifyDataSetChanged()
    }

    /**
     * Returns a new list holding references to the album's own templates; callers copy a template
     * before changing it.
     */
    private fun templateArrayFor(slotCount: Int): ArrayList<AlbumPage> {
        val array = arrayListOf<AlbumPage>()
        album.templateArray.filter{ it.photoSlotsCount == slotCount }.forEach { array.add(it) }
        return array
    }

    /** Update fragment animated layouts **/

    /**
     * Update page number.
     */
    private fun updatePageNumber() {
        // Positions 0 and pageArray.size + 1 are treated as covers: both numbers fade out and the
        // cover-edit area is shown instead of the tabs.
        if(model.currentPageIndex == 0 || model.currentPageIndex == album.pageArray.size + 1) {
            bind.leftNumber.animate().alpha(0f)
            bind.rightNumber.animate().alpha(0f)
            bind.editorFlipper.displayChildWithoutBlink(COVER_AREA)
        } else {
            // Shows the 1-based page number on the side given by parity. Position 4 shows "5" on
            // the right; position 3 shows "4" on the left.
            if ((model.currentPageIndex) % 2 == 0) {
                bind.leftNumber.alpha = 0f
                bind.rightNumber.animate().alpha(1f)
                bind.rightNumber.text = "${model.currentPageIndex + 1}"
                bind.editorFlipper.displayChildWithoutBlink(TABS_AREA)
            } else {
                bind.rightNumber.alpha = 0f
                bind.leftNumber.animate().alpha(1f)
                bind.leftNumber.text = "${model.currentPageIndex + 1}"
                bind.editorFlipper.displayChildWithoutBlink(TABS_AREA)
            }
        }
    }

    /**
     * Compute preview page with.
     */
    private fun computePreviewPageWith(photoToAdd: Photo) {
        // Does nothing on cover positions, where there is no album page to preview.
        if (model.currentPageIndex - 1 !in album.pageArray.indices) return
        val centeredPage: AlbumPage = album.pageArray[model.currentPageIndex - 1]
        val newPhotoSlotsCount = centeredPage.photoSlotsCount + 1
        // A page with a free slot keeps its layout. Otherwise a template with one more slot is
        // picked: the one named by getAssociatedTemplateIdFor if it is in the list, else the
        // first. With no such template, no new preview page is generated.
        if (centeredPage.emptySlotArray.isNotEmpty()) generatePreviewPageWith(centeredPage, photoToAdd)
        else templateArrayFor(newPhotoSlotsCount).takeIf { it.isNotEmpty() }?.let { arrayTemplate ->
            var newTemplate = centeredPage.getAssociatedTemplateIdFor(photoToAdd, true)?.let {
                arrayTemplate.firstOrNull { template -> template.templateId == it }
            }
            // Falls back to the first matching template when no associated id is returned or it is
            // not among the candidates.
            if(newTemplate == null) newTemplate = arrayTemplate.first()
            generatePreviewPageWith(newTemplate, photoToAdd)
        }
        // The preview is shown even when no new page was generated in this call.
        bind.pagePreview.alpha = 1f
        bind.pagePreview.visibility = View.VISIBLE
    }

    /**
     * Compute preview page without.
     */
    private fun computePreviewPageWithout(photoToRemove: Photo) {
        // Same cover-position guard as computePreviewPageWith, written as explicit bounds.
        if (model.currentPageIndex -1 < 0 || model.currentPageIndex -1 >= album.pageArray.size) {
            return
        }
        val centeredPage: AlbumPage = album.pageArray[model.currentPageIndex - 1]
        val newPhotoSlotsCount = centeredPage.photoSlotsCount - 1
        val newTemplate: AlbumPage?
        val arrayTemplate = templateArrayFor(newPhotoSlotsCount)
        // Picks a template with one slot fewer, preferring the associated one; a 1-slot page looks
        // for 0-slot templates.
        if (arrayTemplate.isNotEmpty()) {
            var templateToApply = centeredPage.getAssociatedTemplateIdFor(photoToRemove, toAdd = false)?.let {
                arrayTemplate.firstOrNull { template -> template.templateId == it }
            }
            if (templateToApply == null) templateToApply = arrayTemplate.first()
            newTemplate = templateToApply
        } else newTemplate = album.defaultTemplate
        // The removed photo is passed as the one to exclude, so it is left out when photos are
        // copied onto the new layout.
        newTemplate?.let { generatePreviewPageWith(it, photoToExclude = photoToRemove) }
        bind.pagePreview.alpha = 1f
        bind.pagePreview.visibility = View.VISIBLE
    }

    /**
     * Generate preview page with.
     */
    private fun generatePreviewPageWith(template: AlbumPage, photoToAdd: Photo? = null, photoToExclude: Photo? = null) {
        // Assumes the current position maps to a real album page; the callers here check the range
        // first, except for the template tap.
        val oldCenterPage: AlbumPage = album.pageArray[model.currentPageIndex - 1]
        // Works on a copy so the album's template list is never changed by filling it.
        val previewPage: AlbumPage = template.copy()
        previewPage.side = oldCenterPage.side
        // Photos and texts are carried over from the page on screen, with the optional photo added
        // or excluded, and the side is kept so the layout mirrors the same way.
        previewPage.fillWithPhotosOf(oldCenterPage, photoToAdd, photoToExclude)
        previewPage.fillWithTextsOf(oldCenterPage)
        bind.pagePreview.page = previewPage
    }

    /**
     * Apply preview page.
     */
    private fun applyPreviewPage(){
        // Writes the preview into album page index − 1 but notifies pager position index, because
        // pager positions include the leading cover.
        if (model.currentPageIndex - 1 in album.pageArray.indices) {
            bind.pagePreview.page?.let {
                album.pageArray[(model.currentPageIndex) - 1] = it
                // Only the changed page is rebound, so the pager does not move.
                editorAdapter.notifyItemChanged(model.currentPageIndex)
            }
        }
    }

    /**
     * Reset editing process.
     */
    private fun resetEditingProcess(fade: Boolean = false) {
        // With fade, hiding and clearing the preview is delayed by 500 ms. The template, photo and
        // count refreshes below still run at once.
        if (fade) {
            bind.pagePreview.postDelayed(Runnable {
                bind.pagePreview.visibility = View.GONE
                bind.pagePreview.page = null
            }, 500)
        } else {
            bind.pagePreview.visibility = View.GONE
            bind.pagePreview.page = null
        }
        // Refreshes every view that depends on the current page's slot count and on which photos
        // are placed.
        updateTemplateRecycler()
        updatePhotosRecycler()
        updateNOKPhotoCount()
    }

    /**
     * Update NOK Photo count.
     */
    private fun updateNOKPhotoCount() {
        // Posted so the lookup runs after the pager's pending layout; if no view holder is bound
        // at that position, the shown count is left unchanged.
        bind.editorRecycler.post(Runnable {
            (bind.editorRecycler.findViewHolderForAdapterPosition(model.currentPageIndex) as? PageEditorAdapter.ViewHolder)?.let {
                bind.nokPhotoView.nOkPhotoCount = it.pageView.page?.nOkPhotoCount ?: 0
            }
        })
    }

    /**
     * Hide recycler.
     */
    fun hideRecycler() {
        // Fades the pager but sets the page numbers to hidden at once, so they disappear before
        // the pages do.
        bind.editorRecycler.animate().alpha(0f)
        bind.leftNumber.alpha = 0f
        bind.rightNumber.alpha = 0f
    }

    /**
     * Generate image for anim.
     */
    fun generateImageForAnim(): Triple<Bitmap?, Float?, Float?> {
        // Returns three nulls when either page of the spread has no laid-out view, or a bitmap of
        // the two facing pages with the x and y to draw it at.
        var triple: Triple<Bitmap?, Float?, Float?> = Triple(null, null, null)
        val oldLeftBmp: Bitmap? = generateBitmapFromPage(model.currentPageIndex)
        // The facing page is the previous position for an even index and the next one for an odd
        // index; position 4 pairs with 3 and position 3 pairs with 4.
        val oldRightBmp: Bitmap? = generateBitmapFromPage(if(model.currentPageIndex%2==0) model.currentPageIndex - 1 else model.currentPageIndex + 1)
        if (oldLeftBmp != null && oldRightBmp != null) {
            // Mirrors the scrollToPage offset. For position 4, a 1080 px screen and a 400 px page,
            // x = 162 − 400 = −238, so the current page ends 162 px right of the left edge.
            val xPos = if(model.currentPageIndex%2==0) (App.screenWidth*0.15f) - oldLeftBmp.width.toFloat() else -(App.screenWidth*0.15f)
            // Centres the image vertically in the pager; a 1000 px pager and a 600 px page give y
            // = 200.
            val yPos = (bind.editorRecycler.height - oldLeftBmp.height) / 2f
            val combinedBmp: Bitmap =
                combineImages(model.currentPageIndex, oldLeftBmp, oldRightBmp)
                    ?: return triple
            triple = Triple(combinedBmp, xPos, yPos)
        }
        return triple
    }

    /**
     * Generate bitmap from page.
     */
    private fun generateBitmapFromPage(pageIndex: Int): Bitmap? {
        // Only views the layout manager currently holds can be drawn, so off-screen positions give
        // null.
        val viewAtPos = bind.editorRecycler.layoutManager?.findViewByPosition(pageIndex)
        val bmpPage: ConstraintLayout? = viewAtPos?.findViewById(R.id.pageView)
        if (bmpPage != null) {
            // Draws the page's current on-screen state into a new bitmap of the same size.
            val bmp = Bitmap.createBitmap(bmpPage.width, bmpPage.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            bmpPage.draw(canvas)
            return bmp
        }
        return null
    }

    /**
     * Combine images.
     */
    private fun combineImages(pos: Int, leftBmp: Bitmap, rightBmp: Bitmap): Bitmap {
        // Width is the sum of both pages and height is taken from the current page, so both pages
        // are expected to be the same height.
        val combinedBmp = Bitmap.createBitmap(leftBmp.width + rightBmp.width, leftBmp.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(combinedBmp)
        // For an even position the facing page goes on the left; two 400 px pages give an 800 px
        // image with the current page starting at x = 400.
        if (pos % 2 == 0) {
            canvas.drawBitmap(rightBmp, 0.toFloat(), 0.toFloat(), null)
            canvas.drawBitmap(leftBmp, rightBmp.width.toFloat(), 0.toFloat(), null)
        } else {
            canvas.drawBitmap(leftBmp, 0.toFloat(), 0.toFloat(), null)
            canvas.drawBitmap(rightBmp, leftBmp.width.toFloat(), 0.toFloat(), null)
        }
        return combinedBmp
    }

    /** Photo drag listener */

    /**
     * On photo drag.
     */
    override fun onPhotoDrag(v: View, event: DragEvent): Boolean {
        // Starting a drag of a photo already in a slot swaps the tabs for the delete area; the end
        // of that drag restores the tabs below.
        if ((event?.localState is SlotDragData) && event.action == DragEvent.ACTION_DRAG_STARTED) bind.editorFlipper.displayChildWithoutBlink(DELETE_AREA)
        // Dispatches by receiving view: the pager accepts photos from the strip, slots accept both
        // kinds, and the delete area accepts only slot drags.
        when (v) {
            bind.editorRecycler -> dragOnPageRecycler(event)
            is PhotoSlotView -> when {
                event?.localState is PhotoDragData -> dragOnPhotoSlotFromList(v, event)
                event?.localState is SlotDragData -> dragOnPhotoSlotFromSlot(v, event)
            }
            bind.deleteArea -> if (event?.localState is SlotDragData) dragOnDeleteArea(event)
        }
        if ((event?.localState is SlotDragData) && event.action == DragEvent.ACTION_DRAG_ENDED) bind.editorFlipper.displayChildWithoutBlink(TABS_AREA)
        // Returns true for every event, including ACTION_DRAG_STARTED, so each registered view
        // keeps getting the rest of the drag.
        return true
    }

    /**
     * Drag on page recycler.
     */
    private fun dragOnPageRecycler(event: DragEvent?): Boolean {
        // Slot drags are ignored by the page recycler
        if (event?.localState is SlotDragData) return true
        // Entering shows the page with the dragged photo added, and leaving clears it.
        when (event?.action) {
            DragEvent.ACTION_DRAG_ENTERED -> {
                // Blue highlight on the entire page recycler and preview of the page with the dragged photo
                bind.editorRecycler.apply {
                    setBackgroundColor(requireContext().getColor(R.color.tordalioBlueLight))
                    background?.alpha = 60
                }
                (event?.localState as? PhotoDragData)?.photo?.let { computePreviewPageWith(it) }
            }
            // Leaving the pager resets at once, which drops the preview and refreshes the lists.
            DragEvent.ACTION_DRAG_EXITED -> {
                bind.editorRecycler.setBackgroundColor(requireContext().getColor(android.R.color.transparent))
                resetEditingProcess()
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                bind.editorRecycler.setBackgroundColor(requireContext().getColor(android.R.color.transparent))
                bind.editorFlipper.displayChildWithoutBlink(TABS_AREA)
            }
            // A drop commits whatever preview was built on entering, then fades it out.
            DragEvent.ACTION_DROP -> {
                applyPreviewPage()
                resetEditingProcess(true)
            }
        }
        return true
    }

    /**
     * Drag on photo slot from list.
     */
    private fun dragOnPhotoSlotFromList(slotView: PhotoSlotView, event: DragEvent?): Boolean {
        val photoDragData = event?.localState as? PhotoDragData
        when (event?.action) {
            DragEvent.ACTION_DRAG_ENTERED -> slotView.showBlueLayer(true)
            DragEvent.ACTION_DRAG_EXITED -> slotView.showBlueLayer(false)
            DragEvent.ACTION_DRAG_ENDED-> {
                slotView.showBlueLayer(false)
                bind.editorFlipper.displayChildWithoutBlink(TABS_AREA)
                }
            // Dropping a strip photo onto a slot replaces its photo and clears the old framing, so
            // the new photo is framed from scratch.
            DragEvent.ACTION_DROP -> {
                slotView.slot?.photoFraming = null
                slotView.hideImageView(false)
                // The slot gets a copy of the photo instead of the strip's own object.
                slotView.slot?.photo = photoDragData?.photo?.copy()
                slotView.loadPhoto()
                updatePhotosRecycler()
            }
        }
        return true
    }

    /**
     * Drag on photo slot from slot.
     */
    private fun dragOnPhotoSlotFromSlot(slotView: PhotoSlotView, event: DragEvent?): Boolean {
        val slotDragData = event?.localState as? SlotDragData
        when (event?.action) {
            DragEvent.ACTION_DRAG_ENTERED -> {
                slotView.showBlueLayer(true)
            }
            // Leaving a target restores its image and hides the source slot's image, so during the
            // drag the photo appears lifted out of its slot.
            DragEvent.ACTION_DRAG_EXITED -> {
                slotView.showBlueLayer(false)
                slotView.hideImageView(false)
                slotDragData?.photoSlot?.hideImageView(true)
            }
            // Every drag end restores both images and resets the target background, whether or not
            // a drop happened.
            DragEvent.ACTION_DRAG_ENDED-> {
                slotView.setBackgroundColor(requireContext().getColor(R.color.tordalioGreyLight3))
                slotDragData?.photoSlot?.hideImageView(false)
                slotView.hideImageView(false)
                bind.editorFlipper.displayChildWithoutBlink(TABS_AREA)
            }
            DragEvent.ACTION_DROP -> {
                // The target's photo is kept so it can be moved back into the source slot, which
                // turns the drop into a swap. An empty target leaves the source slot empty.
                val photoToSwap = slotView.slot?.photo
                slotView.slot?.photoFraming = null
                slotView.slot?.photo = slotDragData?.photoSlot?.slot?.photo
                slotView.loadPhoto()
                slotDragData?.photoSlot?.slot?.photoFraming = null
                slotDragData?.photoSlot?.slot?.photo = photoToSwap
                slotDragData?.photoSlot?.loadPhoto()
                updatePhotosRecycler()
            }
        }
        return true
    }

    /**
     * Drag on delete area.
     */
    private fun dragOnDeleteArea(event: DragEvent?): Boolean {
        when (event?.action) {
            // Entering the delete area previews the page without the dragged slot's photo, using a
            // template with one slot fewer.
            DragEvent.ACTION_DRAG_ENTERED -> (event?.localState as SlotDragData).photoSlot.slot?.photo?.let { computePreviewPageWithout(it) }
            DragEvent.ACTION_DRAG_EXITED -> resetEditingProcess()
            DragEvent.ACTION_DRAG_ENDED -> {
                bind.editorFlipper.displayChildWithoutBlink(TABS_AREA)
            }
            // Dropping on the delete area commits that reduced page, which removes the photo from
            // the album page.
            DragEvent.ACTION_DROP -> {
                applyPreviewPage()
                resetEditingProcess(true)
            }
        }
        return true
    }

    /** Editor listener **/

    /**
     * On text slot tap.
     */
    override fun onTextSlotTap(textSlot: TextSlot?) {
        // A null text slot is ignored.
        textSlot?.let {
            parent?.navigateToTextEditor(it)
        }
    }

    /**
     * On photo slot tap.
     */
    override fun onPhotoSlotTap(allowedRatio: Float, photoSlot: PhotoSlot?) {
        // Only slots that already hold a photo open the photo editor; taps on empty slots do
        // nothing.
        if (photoSlot != null && photoSlot.photo != null)
            parent?.let { it.navigateToPhotoEditor(allowedRatio, photoSlot) }
    }

    /**
     * Scroll did begin.
     */
    override fun scrollDidBegin() {
        // Any preview is discarded and the bottom area is disabled while the pager moves, so no
        // edit can target a page that is leaving.
        bind.pagePreview.visibility = View.GONE
        bind.pagePreview.page = null
        model.editorIsScrolling = true
        bind.editorFlipper.enableInteraction(false)
        bind.leftNumber.animate().alpha(0f)
        bind.rightNumber.animate().alpha(0f)
    }

    /**
     * Scroll did end.
     */
    override fun scrollDidEnd(position: Int) {
        // Scroll end reverses scrollDidBegin and then adopts the snapped position as the current
        // page.
        model.editorIsScrolling = false
        bind.editorFlipper.enableInteraction(true)
        // Must be set before the refreshes below, which all read currentPageIndex.
        model.currentPageIndex = position
        updateTemplateRecycler()
        updatePageNumber()
        updateNOKPhotoCount()
    }

    /** Layout listener **/

    /**
     * On template item tap.
     */
    override fun onTemplateItemTap(v: View, position: Int) {
        (v.tag as? AlbumPage)?.let {
            // Tapping a template re-lays the current page at once: its photos and texts are moved
            // into a copy of the template, written to the album and rebound.
            generatePreviewPageWith(it)
            applyPreviewPage()
            resetEditingProcess()
        }
    }

    /** Photo picker listener **/

    /**
     * On photo picker dismiss.
     */
    override fun onPhotoPickerDismiss() {
        // The picker may have added photos to the album, so the strip is rebuilt from the album's
        // lists.
        updatePhotosRecycler()
    }

}
