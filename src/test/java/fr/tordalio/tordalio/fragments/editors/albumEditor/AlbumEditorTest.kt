/*
 * Robolectric tests of the album editor. Each test opens it from the home album range with a hard
 * cover and the first format, and most tests then fill it with four photos from the device through
 * the photo picker and autofill. The tests then check reordering pages in the organizer, the page
 * count, the cover text, page layouts, photo filters, drag-and-drop between slots and onto the
 * bin, the path to the server and the cart, renaming, and leaving with back. Before each test the
 * setup grants storage reading and installs the device photos. openEditor sets activity and
 * controller, which album and turnClosing rely on. Touches and drags are built by hand and
 * dispatched, with the main Looper's clock moved forward for timing.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.MainActivity
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.StubServer
import fr.tordalio.tordalio.currentFragment
import fr.tordalio.tordalio.customViews.TextForm
import fr.tordalio.tordalio.customViews.TordalioButton
import fr.tordalio.tordalio.customViews.pageViews.AlbumPageView
import fr.tordalio.tordalio.customViews.slotViews.AlbumTextSlotView
import fr.tordalio.tordalio.extensions.put
import fr.tordalio.tordalio.fragments.editors.PhotoEditorFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.albumEditorSubFragments.PageEditorSubFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.albumEditorSubFragments.PageOrganizerSubFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.coverEditor.CoverEditorFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.options.OptionsFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.pageCount.HardPageCountFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.AlbumTextEditorFragment
import fr.tordalio.tordalio.fragments.editors.photoPicker.PhotoPickerDialog
import fr.tordalio.tordalio.fragments.home.HomeAlbumFragment
import fr.tordalio.tordalio.fragments.home.HomeFragment
import fr.tordalio.tordalio.fragments.shoppingCart.ShoppingCartFragment
import fr.tordalio.tordalio.launchMain
import fr.tordalio.tordalio.turnClosing
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.model.product.CustomFont
import fr.tordalio.tordalio.model.product.PhotoSource
import fr.tordalio.tordalio.model.product.RMModel.RMPhotoFilter
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.album.AlbumPage
import fr.tordalio.tordalio.model.product.slots.HorizontalAlignment
import fr.tordalio.tordalio.storedProducts
import fr.tordalio.tordalio.utils.PhotoDragData
import fr.tordalio.tordalio.utils.SlotDragData
import fr.tordalio.tordalio.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The album editor reached from the home album range, with photos from the device's library. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h1000dp") // three organizer rows on screen
class AlbumEditorTest {

    /**
     * Set by openEditor. It changes when a test rotates the screen.
     */
    private lateinit var activity: MainActivity
    /**
     * Kept so that turnClosing can rotate the activity that openEditor launched.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read again on every access from the activity's model. The cast fails if the product is not
     * an Album.
     */
    private val album get() = activity.model.product as Album

    @Before
    fun device() {
        // Runs before each test, ahead of any launch, so the app starts with introShown already
        // true.
        App.sharedPreferences.put("introShown", true)
        // Granting READ_EXTERNAL_STORAGE lets the picker list the device's photos.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Four photos. placeDevicePhotos waits for the fourth of them, at position 3, before
        // selecting all.
        DevicePhotos.install(4)
    }

    /**
     * The !! fails if the view has no child with that id.
     */
    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id)!!.performClick()

    /**
     * Throws NoSuchElementException if no child fragment is of type T.
     */
    private inline fun <reified T : Fragment> Fragment.child(): T = childFragmentManager.fragments.first { it is T } as T

    /**
     * Null when the fragment, its view, the recycler or the holder is missing, so it can serve as
     * a waitFor condition.
     */
    private fun holder(fragment: Fragment?, recyclerId: Int, position: Int) =
        fragment?.view?.findViewById<RecyclerView>(recyclerId)?.findViewHolderForAdapterPosition(position)

    /**
     * Depth-first search that returns the view itself when it matches, otherwise the first match
     * among its children in order, or null.
     */
    private fun <T : View> View.find(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this)
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(type) } }

    /**
     * Moves Robolectric's main-looper clock forward by ms and runs the tasks that fall due, such
     * as a long-press check.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Event time is always now. Passing the same down time to every event of one gesture keeps
     * them in a single gesture.
     */
    private fun touch(target: View, action: Int, x: Float, y: Float, down: Long = SystemClock.uptimeMillis()) =
        target.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))

    /** Waits for an alert, checks its message and taps its positive button. */
    private fun accept(messageId: Int, vararg args: Any) {
        // Waits up to 30 000 ms for an AlertDialog that is showing.
        waitFor(30_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        // The expected message is formatted with args, for example the number of blank pages.
        assertEquals(activity.getString(messageId, *args), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
    }

    /** Home album range, hard cover, first format, "create my album": the editor opens its photo picker. */
    private fun openEditor(): AlbumEditorFragment {
        // Both the activity and its controller are kept for later rotations.
        activity = launchMain().also { controller = it }.get()
        val home = activity.currentFragment as HomeFragment
        // The home screen's child tagged f0 holds hard_layout, the hard-cover entry.
        waitFor { home.childFragmentManager.findFragmentByTag("f0")?.view != null }
        home.childFragmentManager.findFragmentByTag("f0")!!.click(R.id.hard_layout)
        waitFor { activity.currentFragment is HomeAlbumFragment }
        val range = activity.currentFragment!!
        range.click(R.id.select_button)
        // A lambda, because the format dialog is looked up again on each check until it appears.
        val formats = { range.parentFragmentManager.findFragmentByTag("select_format") }
        waitFor(30_000) { holder(formats(), R.id.select_format_recycler, 0) != null }
        holder(formats(), R.id.select_format_recycler, 0)!!.itemView.performClick()
        // Gives the format choice 500 ms of main-looper time before the design button is tapped.
        idleFor(500)
        range.click(R.id.design_button)
        waitFor(30_000) { activity.currentFragment is AlbumEditorFragment }
        val editor = activity.currentFragment as AlbumEditorFragment
        // The editor opens with its photo picker dialog already shown.
        waitFor { editor.parentFragmentManager.findFragmentByTag("photo_picker")?.view != null }
        return editor
    }

    /** In the open picker: the device's folder, select all, validate, then autofill (or, not [fill], left open). */
    private fun placeDevicePhotos(editor: AlbumEditorFragment, fill: Boolean = true) {
        val picker = editor.parentFragmentManager.findFragmentByTag("photo_picker") as PhotoPickerDialog
        val folders = { picker.childFragmentManager.findFragmentByTag("galleryFragment") }
        waitFor(30_000) { holder(folders(), R.id.collection_recycler, 0) != null }
        // The first row of the folder list is the device's folder.
        holder(folders(), R.id.collection_recycler, 0)!!.itemView.performClick()
        val photos = { picker.childFragmentManager.findFragmentByTag("galleryContentFragment") }
        // Waiting for position 3, the fourth photo, ensures that select all covers the four
        // installed photos.
        waitFor(30_000) { holder(photos(), R.id.photo_recycler, 3) != null }
        photos()!!.click(R.id.select_all_button)
        picker.click(R.id.validate_button)
        val autofill = { editor.parentFragmentManager.findFragmentByTag("autofill") }
        waitFor { autofill()?.view != null }
        // With fill false the autofill dialog is left open, as the rotation test needs.
        if (!fill) return
        autofill()!!.click(R.id.yes_button)
        // Autofill is done once its dialog has gone, up to 60 000 ms.
        waitFor(60_000) { autofill() == null }
    }

    @Test
    fun turnedWithTheAutofillOpenTheEditorComesBackWithoutIt() {
        placeDevicePhotos(openEditor(), fill = false)
        // After rotating with the autofill dialog open, the album editor is current and the dialog
        // is closed.
        assertTrue(controller.turnClosing("autofill").currentFragment is AlbumEditorFragment)
    }

    @Test
    fun devicePhotosArePlacedAndADoublePageMoves() {
        val editor = openEditor()
        placeDevicePhotos(editor)

        // The hard album keeps its 24 pages; each device photo sits in a slot.
        assertEquals(24, album.pageArray.size)
        val placed = album.pageArray.flatMap { it.photoSlotArray }.mapNotNull { it.photo?.source as? PhotoSource.LocalSource }
        // Compared as sets, so order and repeated photos do not matter. Every device uri must be
        // placed somewhere.
        assertEquals(DevicePhotos.uris.toSet(), placed.map { it.url }.toSet())

        // A long press on the first double page, dragged onto the second, swaps them.
        val recycler = editor.child<PageOrganizerSubFragment>().requireView().findViewById<RecyclerView>(R.id.organizer_recycler)!!
        waitFor { recycler.findViewHolderForAdapterPosition(2) != null }
        val before = album.pageArray.toList()
        // Row 0 is not a double page of the album. Rows 1 and 2 hold pages 0–1 and 2–3, as the
        // expected order at 588 shows.
        val from = recycler.findViewHolderForAdapterPosition(1)!!.itemView
        val to = recycler.findViewHolderForAdapterPosition(2)!!.itemView
        // The finger starts at the centre of row 1 and ends 5 px past the centre of row 2.
        val (x, y0, y1) = Triple(from.width / 2f, from.top + from.height / 2f, to.top + to.height / 2f + 5)
        val down = SystemClock.uptimeMillis()
        touch(recycler, MotionEvent.ACTION_DOWN, x, y0, down)
        // Holding 100 ms longer than the long-press timeout turns the touch into a drag.
        idleFor(ViewConfiguration.getLongPressTimeout() + 100L)
        // Ten moves, each one tenth of the distance with 20 ms between them, make the drag
        // gradual.
        for (i in 1..10) {
            touch(recycler, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, down)
            idleFor(20)
        }
        touch(recycler, MotionEvent.ACTION_UP, x, y1, down)
        waitFor { true }
        // The swap gives pages 2–3, then 0–1, then 4–23 unchanged.
        assertEquals(before.subList(2, 4) + before.subList(0, 2) + before.subList(4, 24), album.pageArray)

        // The page count: never under the album's minimum, ten pages more at a time.
        val countRow = recycler.adapter!!.itemCount - 2
        recycler.scrollToPosition(countRow)
        waitFor { recycler.findViewHolderForAdapterPosition(countRow) != null }
        // Scrolled away and back, its row still holds a single button.
        recycler.scrollBy(0, -100_000)
        recycler.scrollBy(0, 100_000)
        waitFor { recycler.findViewHolderForAdapterPosition(countRow) != null }
        // After rebinding, the row still has one child, so binding does not add a second button.
        assertEquals(1, (recycler.findViewHolderForAdapterPosition(countRow)!!.itemView as ViewGroup).childCount)
        recycler.findViewHolderForAdapterPosition(countRow)!!.itemView.find(TordalioButton::class.java)!!.performClick()
        waitFor { activity.currentFragment is HardPageCountFragment }
        activity.currentFragment!!.click(R.id.remove_page)
        // Removing a page from the 24-page minimum is refused with a toast.
        assertEquals(activity.getString(R.string.minimal_number_of_pages), ShadowToast.getTextOfLatestToast())
        activity.currentFragment!!.click(R.id.add_page)
        waitFor { activity.currentFragment is AlbumEditorFragment }
        // One add takes the album from 24 to 34 pages and returns to the editor.
        assertEquals(34, album.pageArray.size)

        // Thick enough now, the spine takes a text.
        val organizer = (activity.currentFragment as AlbumEditorFragment).child<PageOrganizerSubFragment>().requireView()
            .findViewById<RecyclerView>(R.id.organizer_recycler)!!
        organizer.scrollToPosition(0)
        waitFor { organizer.findViewHolderForAdapterPosition(0) != null }
        // The right page of row 0 opens the cover editor.
        organizer.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.right_page)!!.performClick()
        waitFor { activity.currentFragment is CoverEditorFragment }
        // At 34 pages the spine_text field is visible.
        assertEquals(View.VISIBLE, activity.currentFragment!!.requireView().findViewById<View>(R.id.spine_text)!!.visibility)
    }

    @Test
    fun coverTextTakesItsFontColourAndAlignment() {
        val editor = openEditor()
        placeDevicePhotos(editor)

        // The front cover, then its text slot.
        val recycler = editor.child<PageOrganizerSubFragment>().requireView().findViewById<RecyclerView>(R.id.organizer_recycler)!!
        waitFor { recycler.findViewHolderForAdapterPosition(0) != null }
        // The right page of row 0 is the front cover.
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.right_page)!!.performClick()
        waitFor { activity.currentFragment is CoverEditorFragment }
        val cover = activity.currentFragment!!
        waitFor { true }
        // The front cover has a size; a device photo dropped on its slot stays; a tap on its text reaches it.
        val front = cover.requireView().findViewById<AlbumPageView>(R.id.front_page_view)!!
        assertTrue(front.width > 0 && front.height > 0)
        val photoSlot = front.photoSlotViewArray[0]
        // Chooses a photo that differs from the one already in the slot, so the drop can be seen
        // in the result.
        val dropped = album.photoArray.first { it.originalId != photoSlot.slot?.photo?.originalId }
        val strip = cover.requireView().findViewById<RecyclerView>(R.id.photo_recycler)!!
        // The drag starts at the first item of the cover's photo strip. The state is the photo
        // with index 0.
        dragAndDrop(strip.getChildAt(0), photoSlot, PhotoDragData(dropped, 0))
        val slot = front.find(AlbumTextSlotView::class.java)!!
        // The tap goes to the decor view at the slot's centre in window coordinates, so it travels
        // down the view hierarchy as a real tap.
        val at = IntArray(2).also { slot.getLocationInWindow(it) }
        touch(activity.window.decorView, MotionEvent.ACTION_DOWN, at[0] + slot.width / 2f, at[1] + slot.height / 2f)
        touch(activity.window.decorView, MotionEvent.ACTION_UP, at[0] + slot.width / 2f, at[1] + slot.height / 2f)
        waitFor { activity.currentFragment is AlbumTextEditorFragment }
        val editorOfText = activity.currentFragment!!
        waitFor { true }

        // The text is typed into the editor's own copy of the text slot inside page_view_parent.
        editorOfText.requireView().findViewById<View>(R.id.page_view_parent)!!.find(AlbumTextSlotView::class.java)!!
            .editText.setText("Été 2024")
        val tabs = editorOfText.requireView().findViewById<TabLayout>(R.id.editor_tabs)!!
        // Taps a tab, then waits for the child fragment tagged "f" plus its position, for example
        // f3 for the fonts tab.
        fun page(position: Int): Fragment? {
            tabs.getTabAt(position)!!.view.performClick()
            waitFor { editorOfText.childFragmentManager.findFragmentByTag("f$position")?.view != null }
            return editorOfText.childFragmentManager.findFragmentByTag("f$position")
        }
        val colours = page(1)
        waitFor { holder(colours, R.id.color_recycler, 1) != null }
        // Tab 1 picks the second colour, tab 2 aligns left, and tab 3 picks the fourth font.
        holder(colours, R.id.color_recycler, 1)!!.itemView.findViewById<View>(R.id.item_album_details_color)!!.performClick()
        page(2)!!.click(R.id.left_button)
        val fonts = page(3)
        waitFor { holder(fonts, R.id.font_recycler, 3) != null }
        holder(fonts, R.id.font_recycler, 3)!!.itemView.performClick()
        editorOfText.click(R.id.validate_button)
        // === checks that the same cover editor instance comes back, not a new one.
        waitFor { activity.currentFragment === cover }
        cover.click(R.id.validate_button)
        waitFor { activity.currentFragment is AlbumEditorFragment }

        assertEquals(dropped.originalId, album.cover.frontPage.photoSlotArray[0].photo?.originalId)
        val text = album.cover.frontPage.textSlotArray.first()
        assertEquals("Été 2024", text.text.value.toString())
        // The colour and font are checked against the album's own arrays at the indexes tapped, 1
        // and 3.
        assertEquals(album.fontColorArray[1], text.color)
        assertEquals(HorizontalAlignment.LEFT, text.horizontalAlign)
        assertEquals(album.fontArray[3], text.text.customFont)
        // The font chosen must also differ from CASSANDRE.
        assertNotEquals(CustomFont.CASSANDRE, text.text.customFont)
    }

    @Test
    fun doneUploadsThePhotosSavesOnTheServerAndPutsTheAlbumInTheCart() {
        val editor = openEditor()
        placeDevicePhotos(editor)

        editor.click(R.id.validate_button)
        // The alerts come in this order. The blank-page message takes the album's current blank
        // page count.
        accept(R.string.book_contains_blank_pages, album.blankPageCount)
        accept(R.string.cover_not_customized)
        accept(R.string.wifi_consume_data)
        waitFor(60_000) { activity.currentFragment is OptionsFragment }

        // Each photo went through S3 and the media Lambda; the server holds the album under its id.
        assertTrue(album.photoArray.all { it.tordalioId != null })
        // single() fails unless exactly one saved album has this album's id.
        val saved = JSONObject(StubServer.get("/tordalio/api/commons/userProducts?access_token=" + RMHttpRequestManager.currentToken))
            .getJSONArray("albums").let { all -> (0 until all.length()).map { all.getJSONObject(it) } }
            .single { it.getInt("albumuser_id") == album.tordalioId }
        val data = saved.getJSONObject("album").getJSONObject("data")
        // The server's media ids, as a set, must equal the photos' ids.
        assertEquals(album.photoArray.map { it.tordalioId }.toSet(),
            data.getJSONArray("medias").let { m -> (0 until m.length()).map { m.getJSONObject(it).getInt("id") }.toSet() })

        // Back in the editor, a media the server no longer has is sent again; the album keeps its id.
        val id = album.tordalioId
        // apply returns the photo, so lost still refers to it after its id is set to 987_654.
        val lost = album.photoArray[0].apply { tordalioId = 987_654 }
        activity.currentFragment!!.click(R.id.back_button)
        waitFor { activity.currentFragment is AlbumEditorFragment }
        activity.currentFragment!!.click(R.id.validate_button)
        // This second validation answers only the first two alerts before the options screen.
        accept(R.string.book_contains_blank_pages, album.blankPageCount)
        accept(R.string.cover_not_customized)
        waitFor(60_000) { activity.currentFragment is OptionsFragment }
        // The photo must get a new id, and the album must keep the id saved in id.
        assertTrue(lost.tordalioId != null && lost.tordalioId != 987_654)
        assertEquals(id, album.tordalioId)

        // The second paper, then the cart.
        val options = activity.currentFragment!!
        // The reference is kept to check later that this same album sits in the order.
        val inCart = album
        waitFor { holder(options, R.id.paper_recycler, 1) != null }
        // Index 1 of paper_recycler is the second paper.
        holder(options, R.id.paper_recycler, 1)!!.itemView.findViewById<View>(R.id.paper_radio_button)!!.performClick()
        options.click(R.id.validate_button)
        waitFor(30_000) { activity.currentFragment is ShoppingCartFragment }
        // The current order holds this album, with the second paper chosen and a server id.
        assertTrue(Order.current.productArray.contains(inCart))
        assertEquals(inCart.paperTypeArray[1].name, inCart.paperType.name)
        assertNotNull(inCart.tordalioId)
    }

    /** A drag of [state] from [from] onto [onto], its events sent to the window as the system does. */
    private fun dragAndDrop(from: View, onto: View, state: Any) {
        // DragEvent.obtain is not public API, so the 12-parameter overload is found by reflection
        // and called statically with a null receiver.
        val obtain = DragEvent::class.java.methods.first { it.name == "obtain" && it.parameterCount == 12 }
        fun send(action: Int, over: View) {
            val at = IntArray(2).also { over.getLocationInWindow(it) }
            // The view's centre in window coordinates, where the decor view routes the event.
            val (x, y) = at[0] + over.width / 2f to at[1] + over.height / 2f
            // Passes the action, the coordinates, [state] and true, and zeros or nulls for the
            // rest.
            activity.window.decorView.dispatchDragEvent(obtain.invoke(null, action, x, y, 0f, 0f, 0, state, null, null, null, null, true) as DragEvent)
            waitFor { true }
        }
        // The sequence runs: start and hover over the source, hover over the target, drop, then
        // end. Each event is followed by a wait.
        send(DragEvent.ACTION_DRAG_STARTED, from)
        send(DragEvent.ACTION_DRAG_LOCATION, from)
        send(DragEvent.ACTION_DRAG_LOCATION, onto)
        send(DragEvent.ACTION_DROP, onto)
        send(DragEvent.ACTION_DRAG_ENDED, onto)
    }

    @Test
    fun pageEditorChangesTheLayoutFiltersAPhotoAndDropsOneOnTheBin() {
        val editor = openEditor()
        placeDevicePhotos(editor)

        // The organizer's page holding a photo opens in the page editor, with its tutorial the first time.
        val index = album.pageArray.indexOfFirst { page -> page.photoSlotsCount == 1 && page.photoSlotArray[0].photo != null }
        val rows = editor.child<PageOrganizerSubFragment>().requireView().findViewById<RecyclerView>(R.id.organizer_recycler)!!
        // Row 0 is the cover and each row holds two pages, so page index is on row index/2+1, on
        // the left when even and on the right when odd. For example, page 5 is on row 3, right.
        rows.scrollToPosition(index / 2 + 1)
        waitFor { rows.findViewHolderForAdapterPosition(index / 2 + 1) != null }
        rows.findViewHolderForAdapterPosition(index / 2 + 1)!!.itemView.findViewById<View>(if (index % 2 == 0) R.id.left_page else R.id.right_page)!!.performClick()
        // The page editor counts as open only once it is resumed.
        waitFor { editor.childFragmentManager.fragments.any { it is PageEditorSubFragment && it.isResumed } }
        val pageEditor = editor.child<PageEditorSubFragment>()
        // The edit tutorial flag is already stored true when the page editor first opens.
        assertTrue(App.sharedPreferences.getBoolean(AlbumEditorFragment.EDIT_TUTO_KEY, false))
        // The tutorial dialog is closed so that later taps reach the page editor.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tuto_close)!!.performClick()

        // Layouts tab: the one-photo layout with a text takes the page, its photo kept.
        pageEditor.requireView().findViewById<TabLayout>(R.id.editor_tab_layout)!!.getTabAt(1)!!.view.performClick()
        val photo = album.pageArray[index].photoSlotArray[0].photo!!
        val layouts = pageEditor.requireView().findViewById<RecyclerView>(R.id.layout_recycler)!!
        waitFor { layouts.findViewHolderForAdapterPosition(1) != null }
        (0 until layouts.adapter!!.itemCount).map { layouts.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<AlbumPageView>(R.id.layout_page)!! }
            .first { (it.tag as AlbumPage).textSlotArray.isNotEmpty() }.performClick()
        assertEquals(1, album.pageArray[index].textSlotArray.size)
        assertEquals(photo.originalId, album.pageArray[index].photoSlotArray[0].photo!!.originalId)

        // Its photo opens in the photo editor; the greyscale filter is kept.
        val pages = pageEditor.requireView().findViewById<RecyclerView>(R.id.editor_recycler)!!
        // In the page editor's recycler, page index sits at position index+1.
        waitFor { pages.findViewHolderForAdapterPosition(index + 1) != null }
        val pageView = pages.findViewHolderForAdapterPosition(index + 1)!!.itemView.findViewById<AlbumPageView>(R.id.editor_page)!!
        pageView.photoSlotViewArray[0].performClick()
        waitFor { activity.currentFragment is PhotoEditorFragment }
        val photoEditor = activity.currentFragment!!
        photoEditor.click(R.id.filters_button)
        waitFor(20_000) { holder(photoEditor, R.id.filters_recycler, 1) != null }
        // Index 1 of the filters list gives GREYSCALE, as the assertion below expects.
        holder(photoEditor, R.id.filters_recycler, 1)!!.itemView.findViewById<View>(R.id.filterImageView)!!.performClick()
        photoEditor.click(R.id.validate_button)
        waitFor { activity.currentFragment is AlbumEditorFragment }
        assertEquals(RMPhotoFilter.GREYSCALE, album.pageArray[index].photoSlotArray[0].photo!!.filter)

        // Dragged from its slot onto the bin, the photo leaves the page and goes back to the unused ones.
        val pagesNow = pageEditor.requireView().findViewById<RecyclerView>(R.id.editor_recycler)!!
        waitFor { pagesNow.findViewHolderForAdapterPosition(index + 1) != null }
        val slot = pagesNow.findViewHolderForAdapterPosition(index + 1)!!.itemView.findViewById<AlbumPageView>(R.id.editor_page)!!.photoSlotViewArray[0]
        // The drag state wraps the slot view being dragged. delete_area is the bin.
        dragAndDrop(slot, pageEditor.requireView().findViewById(R.id.delete_area)!!, SlotDragData(slot))
        assertTrue(album.pageArray[index].photoSlotArray.all { it.photo == null })
        // The photo goes back among the unused photos, matched by originalId.
        assertTrue(album.unusedPhotoArray.any { it.originalId == photo.originalId })
        // A photo dragged from the next page's slot onto the emptied one moves there.
        fun slotOf(page: Int) = pagesNow.findViewHolderForAdapterPosition(page + 1)!!.itemView.findViewById<AlbumPageView>(R.id.editor_page)!!.photoSlotViewArray[0]
        val moved = slotOf(index + 1).slot!!.photo!!
        dragAndDrop(slotOf(index + 1), slotOf(index), SlotDragData(slotOf(index + 1)))
        // assertSame: the very photo object that was on the next page now fills the emptied slot.
        assertSame(moved, album.pageArray[index].photoSlotArray[0].photo)
        assertTrue(album.pageArray[index + 1].photoSlotArray.all { it.photo == null })

        // The organizer's tutorial shows on its first visit; neither shows again.
        editor.click(R.id.organizer_tab)
        waitFor { true }
        val tutorial = ShadowDialog.getLatestDialog()
        assertTrue(tutorial.isShowing && App.sharedPreferences.getBoolean(AlbumEditorFragment.ORGANIZE_TUTO_KEY, false))
        tutorial.findViewById<View>(R.id.tuto_close)!!.performClick()
        editor.click(R.id.editor_tab)
        waitFor { true }
        // The latest dialog is still the organizer tutorial, so going back to the editor tab shows
        // none.
        assertSame(tutorial, ShadowDialog.getLatestDialog())
    }

    @Test
    fun backKeepsTheRenamedAlbumAsALocalDraft() {
        val editor = openEditor()
        (editor.parentFragmentManager.findFragmentByTag("photo_picker") as PhotoPickerDialog).click(R.id.close_button)

        // The organiser and editor tools show their words beside "Aide".
        val menu = editor.requireView().findViewById<ViewGroup>(R.id.editor_top_menu)!!
        // Collects the text of every TextView child of the top menu.
        val words = (0 until menu.childCount).mapNotNull { (menu.getChildAt(it) as? TextView)?.text?.toString() }
        assertTrue(words.containsAll(listOf(R.string.organize, R.string.edit).map { activity.getString(it) }))

        // The title opens the name editor; an empty name is refused.
        editor.click(R.id.toolbar_title)
        val dialog = { editor.parentFragmentManager.findFragmentByTag("name_editor") }
        waitFor { dialog()?.view != null }
        val form = dialog()!!.requireView().findViewById<TextForm>(R.id.name_text_form)!!
        // An empty name keeps the dialog open; after the wait it is still found.
        form.text = ""
        dialog()!!.click(R.id.validate_button)
        waitFor { true }
        assertNotNull(dialog())
        form.text = "Vacances à Biarritz"
        dialog()!!.click(R.id.validate_button)
        // A valid name closes the dialog and becomes the toolbar title.
        waitFor { dialog() == null }
        assertEquals("Vacances à Biarritz", editor.requireView().findViewById<TextView>(R.id.toolbar_title)!!.text.toString())

        // The device's back button leaves the editor; the album stays on the device.
        val name = album.name
        activity.onBackPressed()
        waitFor { activity.currentFragment is HomeAlbumFragment }
        // The album is stored on the device under its new name, still with 24 pages.
        assertTrue(storedProducts().any { it is Album && it.name == name && it.pageArray.size == 24 })
    }

    /** The first tap of the session on an organizer page, before any page animation: the page editor opens. */
    @Test
    fun aPageTappedFirstOpensInThePageEditor() {
        val editor = openEditor()
        (editor.parentFragmentManager.findFragmentByTag("photo_picker") as PhotoPickerDialog).click(R.id.close_button)
        val rows = editor.child<PageOrganizerSubFragment>().requireView().findViewById<RecyclerView>(R.id.organizer_recycler)!!
        waitFor { rows.findViewHolderForAdapterPosition(1) != null }
        // Row 1's left page is tapped with no earlier page interaction in this session.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.left_page)!!.performClick()
        waitFor { editor.childFragmentManager.fragments.any { it is PageEditorSubFragment && it.isResumed } }
    }
}
