/*
 * Drives the card editor through its real screens against a stub server, from home through editor,
 * options, papers and envelopes to the cart. The internal helpers settle, openCardEditor,
 * toOptions and toPapers can be used anywhere in the test module and are meant to be chained:
 * openCardEditor returns the editor that toOptions and toPapers take. In CardEditorTest, the
 * activity field is set by openCardEditor or by the test itself, and view looks up ids only in the
 * current fragment's view. Dialogs are therefore reached through the fragment manager by their
 * tag.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor

import android.Manifest
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.Layout
import android.os.SystemClock
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import fr.tordalio.tordalio.MainActivity
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.StubServer
import fr.tordalio.tordalio.currentFragment
import fr.tordalio.tordalio.customViews.pageViews.CardPageView
import fr.tordalio.tordalio.customViews.slotViews.CardTextSlotView
import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.fragments.catalog.cards.CardCatalogFragment
import fr.tordalio.tordalio.fragments.catalog.cards.CardDetailsFragment
import fr.tordalio.tordalio.fragments.editors.PhotoEditorFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.DevicePhotos
import fr.tordalio.tordalio.fragments.editors.cardEditor.options.CardEnvelopesFragment
import fr.tordalio.tordalio.fragments.editors.cardEditor.options.CardPapersFragment
import fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.CardTextEditorFragment
import fr.tordalio.tordalio.fragments.editors.photoPicker.PhotoPickerDialog
import fr.tordalio.tordalio.fragments.shoppingCart.ShoppingCartFragment
import fr.tordalio.tordalio.launchMain
import fr.tordalio.tordalio.turnClosing
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.utils.CardLineSpan
import fr.tordalio.tordalio.model.serverCard
import fr.tordalio.tordalio.utils.CardSpan
import fr.tordalio.tordalio.utils.PhotoDragData
import fr.tordalio.tordalio.view
import fr.tordalio.tordalio.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Lets animations and posted work run (the paused clock moves on). */
internal fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

/** Home tab's cards, the catalogue's first model, its details, "personalise". */
internal fun MainActivity.openCardEditor(): CardEditorFragment {
    findViewById<View>(R.id.card_layout)!!.performClick()
    // getChildAt(0) on the next line needs at least one laid-out catalogue row, so the wait also
    // checks for one.
    waitFor { currentFragment is CardCatalogFragment && view<RecyclerView>(R.id.catalog_recycler).childCount > 0 }
    view<RecyclerView>(R.id.catalog_recycler).getChildAt(0).performClick()
    // The button shows once the server's details have replaced the loader.
    waitFor { currentFragment is CardDetailsFragment && view<View>(R.id.validate_button).isShown }
    // This button belongs to the details fragment; it opens the editor.
    view<View>(R.id.validate_button).performClick()
    waitFor(20_000) { currentFragment is CardEditorFragment }
    // Lets the editor's pages lay out before callers look at them.
    settle()
    return currentFragment as CardEditorFragment
}

/** Done, the content alerts kept as they are: the options dialog's view. */
internal fun MainActivity.toOptions(editor: CardEditorFragment): View {
    // In the editor this button is "Done"; it may raise a series of content alerts before the
    // options appear.
    view<View>(R.id.validate_button).performClick()
    settle()
    // Accepts alerts one at a time until the latest dialog is no longer a showing AlertDialog,
    // since accepting one can open the next; if none shows, the loop is skipped.
    while ((ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }
    // Throws if the options dialog was never added.
    return editor.parentFragmentManager.findFragmentByTag("options_dialog")!!.requireView()
}

/**
 * Done, the content alerts kept as they are, [instructions] if any, the three boxes of the
 * options: the papers.
 */
internal fun MainActivity.toPapers(editor: CardEditorFragment, instructions: String? = null) {
    val options = toOptions(editor)
    // With null instructions this block is skipped and the options are only ticked and validated.
    instructions?.let {
        options.findViewById<View>(R.id.instructions_text)!!.performClick()
        settle()
        val dialog = editor.parentFragmentManager.findFragmentByTag("instructions_dialog")!!.requireView()
        // Sets the text directly instead of typing it; the assertion below checks that validating
        // copies it to the options.
        dialog.findViewById<TextView>(R.id.edit_text)!!.text = it
        dialog.findViewById<View>(R.id.validate_button)!!.performClick()
        settle()
        assertEquals(it, options.findViewById<TextView>(R.id.instructions_text)!!.text.toString())
    }
    // The first validate, with no box ticked, must be refused with a toast.
    options.findViewById<View>(R.id.validate_button)!!.performClick()
    assertEquals("Cochez les trois cases pour continuer.", ShadowToast.getTextOfLatestToast())
    listOf(R.id.checkbox_1, R.id.checkbox_2, R.id.checkbox_3).forEach { options.findViewById<View>(it)!!.performClick() }
    options.findViewById<View>(R.id.validate_button)!!.performClick()
    // Continuing sends the card to the server, so this wait uses a larger bound.
    waitFor(30_000) { currentFragment is CardPapersFragment }
}

/**
 * The card editor reached as a user does: home, cards, the catalogue's first model ("Douce
 * arrivée": a front with a photo and a text, themes rose, bleu, vert), its details, "personalise".
 */
@RunWith(RobolectricTestRunner::class)
class CardEditorTest {

    /**
     * Must be set before view, firstPage or any check on the current fragment is used.
     */
    private lateinit var activity: MainActivity

    /**
     * Searches only the current fragment's view, so views inside dialogs are not found here.
     */
    private fun <T : View> view(id: Int): T = activity.currentFragment!!.requireView().findViewById<T>(id)!!

    private fun openCardEditor(): CardEditorFragment = launchMain().get().also { activity = it }.openCardEditor()

    /**
     * The page view of the card recycler's first laid-out row.
     */
    private fun firstPage(): CardPageView =
        view<RecyclerView>(R.id.card_recycler).getChildAt(0).findViewById(R.id.editor_card_page)!!

    private fun spansOf(slotView: CardTextSlotView) =
        slotView.editText.text!!.let { it.getSpans(0, it.length, CardSpan::class.java).toList() }

    /** A finger tap: text slots react to touches, not to clicks. */
    private fun tap(v: View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.width / 2f, v.height / 2f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.width / 2f, v.height / 2f, 0))
    }

    /**
     * Depth-first; a matching view is returned without searching its children.
     */
    private fun <T> findAll(v: View, c: Class<T>): List<T> = when {
        c.isInstance(v) -> listOf(c.cast(v))
        v is ViewGroup -> (0 until v.childCount).flatMap { findAll(v.getChildAt(it), c) }
        else -> listOf()
    }

    @Test
    fun textTypedWithAnotherFontAndColourShowsOnThePage() {
        // Kept to read the card's font colours below.
        val card = openCardEditor().product as Card
        tap(firstPage().textSlotViewArray.first())
        waitFor { activity.currentFragment is CardTextEditorFragment }
        settle()
        // The keyboard and style tabs show their words beside their placeholder icons.
        val tabs = view<TabLayout>(R.id.editor_tabs)
        assertEquals(listOf(R.string.keyboard, R.string.text_style).map { activity.getString(it) }, (0..1).map { tabs.getTabAt(it)!!.text.toString() })
        val slotView = findAll(view(R.id.page_view_parent), CardTextSlotView::class.java).first()
        // Spans from before the edit, used to choose a font and a colour the text does not have
        // yet.
        val before = spansOf(slotView)
        // Two trailing newlines make two empty lines, to check how empty lines are saved.
        slotView.editText.text!!.replace(0, slotView.editText.length(), "Bonjour Léa\n\n")
        // Everything selected, so the alignment, font and colour apply to the whole text.
        slotView.editText.selectAll()
        view<View>(R.id.text_align_right).performClick()

        view<View>(R.id.font_button).performClick()
        settle()
        val fonts = view<RecyclerView>(R.id.font_recycler)
        // The font is known by its row's tag; this throws if every shown font is already in use.
        val font = (0 until fonts.childCount).map { fonts.getChildAt(it) }.first { row -> before.none { it.font == row.tag } }
        font.performClick()
        settle()
        // Leaves the font list inside the pager before the colour button is used.
        view<ViewGroup>(R.id.editor_pager).findViewById<View>(R.id.back_button)!!.performClick()
        settle()
        view<View>(R.id.color_button).performClick()
        settle()
        // The card's first colour not yet used; its index in fontColorArray is taken as its row in
        // others_recycler.
        val colour = card.fontColorArray.first { c -> before.none { it.color == c } }
        view<RecyclerView>(R.id.others_recycler).getChildAt(card.fontColorArray.indexOf(colour))
            .findViewById<View>(R.id.item_album_details_color)!!.performClick()
        settle()
        view<View>(R.id.validate_button).performClick()
        waitFor { activity.currentFragment is CardEditorFragment }
        settle()

        val shown = firstPage().textSlotViewArray.first()
        // Each empty line, the last one too, is given a space.
        assertEquals("Bonjour Léa\n \n ", shown.editText.text.toString())
        val spans = spansOf(shown)
        assertTrue(spans.isNotEmpty())
        spans.forEach {
            assertEquals(font.tag, it.font)
            assertEquals(colour, it.color)
        }
        val lines = shown.editText.text!!.let { it.getSpans(0, it.length, CardLineSpan::class.java) }
        // Exactly one line span, with the alignment set by the right-align button.
        assertEquals(listOf(Layout.Alignment.ALIGN_OPPOSITE), lines.map { it.alignment })
    }

    @Test
    fun aVariantChangesTheTheme() {
        val editor = openCardEditor()
        val before = editor.product as Card
        // The photo tab, selected, and the models tab read on their row.
        view<View>(R.id.photo_tab).performClick()
        listOf(R.id.photo_tab, R.id.variants_tab).map { view<Button>(it) }.forEach { tab ->
            val behind = generateSequence(tab.parent as View) { it.parent as? View }.firstNotNullOf { (it.background as? ColorDrawable)?.color }
            // The text must have a contrast ratio above 2.5 against that colour.
            assertTrue(ColorUtils.calculateContrast(tab.currentTextColor, behind) > 2.5)
        }
        view<View>(R.id.variants_tab).performClick()
        settle()
        val dialog = editor.parentFragmentManager.findFragmentByTag("variant_dialog")!!
        val colors = dialog.requireView().findViewById<RecyclerView>(R.id.colors_recycler)!!
        // The first theme that is not the card's current one.
        val other = before.themeArray.indexOfFirst { it.themeId != before.themeId }
        colors.getChildAt(other).findViewById<View>(R.id.item_album_details_color)!!.performClick()
        settle()
        dialog.requireView().findViewById<View>(R.id.validate_button)!!.performClick()
        // Picking a variant replaces the product object, so the wait compares identity.
        waitFor { editor.product !== before }
        settle()

        val after = editor.product as Card
        assertEquals(before.themeArray[other].themeId, after.themeId)
        assertNotEquals(before.pageArray[0].backgroundURL, after.pageArray[0].backgroundURL)
        // By reference: the first page view must show the new card's page, not a copy.
        assertTrue(firstPage().page === after.pageArray[0])
    }

    @Test
    fun aPageReplacedBeforeItsFoilIsMadeShowsNoFoil() {
        // The first page of each server card, one with foil and one without.
        val (gilded, plain) = listOf(5021, 5011).map { serverCard(it).pageArray[0] }
        // A page view made without an activity, to test it alone.
        val pageView = CardPageView(RuntimeEnvironment.getApplication())
        pageView.page = gilded
        // Set right after the gilded page, before that page's foil can be made.
        pageView.page = plain
        // The gilded page's foil is made and cached all the same.
        waitFor { RuntimeEnvironment.getApplication().cacheDir.list()!!.any { "&" in it } }
        // Lets the foil's result be delivered before the check.
        settle()
        // The late foil must not be attached to the page that replaced it.
        assertNull(pageView.foilImageView)
    }

    /** The photo strip's drag, dropped on [target]: its drag listener gets the drop event. */
    private fun drop(target: View, data: PhotoDragData) {
        // Among DragEvent's obtain overloads, the one with the most parameters.
        val obtain = DragEvent::class.java.declaredMethods.filter { it.name == "obtain" }.maxByOrNull { it.parameterCount }!!
        var ints = 0
        val args = obtain.parameterTypes.map {
            when (it) {
                // The first int parameter gets ACTION_DROP and later ints get 0; floats and
                // booleans get zero values and an Object parameter gets data.
                Int::class.javaPrimitiveType -> if (ints++ == 0) DragEvent.ACTION_DROP else 0
                Float::class.javaPrimitiveType -> 0f
                Boolean::class.javaPrimitiveType -> false
                Any::class.java -> data
                else -> null
            }
        }
        // Reads the view's private listener holder and calls its drag listener directly, without
        // the system's drag dispatch.
        val info = View::class.java.getDeclaredField("mListenerInfo").also { it.isAccessible = true }.get(target)!!
        val listener = info.javaClass.getDeclaredField("mOnDragListener").also { it.isAccessible = true }.get(info) as View.OnDragListener
        listener.onDrag(target, obtain.invoke(null, *args.toTypedArray()) as DragEvent)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aDevicePhotoDroppedOnItsSlotIsUploadedAndSavedWithTheCard() {
        // The picker needs this permission to read the fake library.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Must come before the picker queries MediaStore; two photos let select-all and the count
        // check mean something.
        DevicePhotos.install(2)
        val editor = openCardEditor()
        val card = editor.product as Card
        // An empty slot of a card without photos opens the picker: the device's folder, all of it.
        firstPage().photoSlotViewArray.first().performClick()
        // Re-resolved each time, since the picker and its child fragments come and go.
        val picker = { editor.parentFragmentManager.findFragmentByTag("photo_picker") as? PhotoPickerDialog }
        val folders = { picker()?.childFragmentManager?.findFragmentByTag("galleryFragment")?.view?.findViewById<RecyclerView>(R.id.collection_recycler) }
        waitFor(30_000) { (folders()?.childCount ?: 0) > 0 }
        // The only folder, which holds both photos.
        folders()!!.getChildAt(0).performClick()
        val photos = { picker()?.childFragmentManager?.findFragmentByTag("galleryContentFragment")?.view }
        // More than one row, so both photos are listed before selecting them all.
        waitFor(30_000) { (photos()?.findViewById<RecyclerView>(R.id.photo_recycler)?.childCount ?: 0) > 1 }
        photos()!!.findViewById<View>(R.id.select_all_button)!!.performClick()
        picker()!!.requireView().findViewById<View>(R.id.validate_button)!!.performClick()
        waitFor { picker() == null }
        assertEquals(2, card.photoArray.size)
        // On mobile data the upload asks first.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals(activity.getString(R.string.wifi_consume_data), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()

        // Dropped from the strip on the slot, which then opens the photo editor.
        drop(firstPage().photoSlotViewArray.first(), PhotoDragData(card.photoArray[0], 0))
        val slot = firstPage().photoSlotViewArray.first()
        // The slot now holds that photo, matched by originalId.
        assertEquals(card.photoArray[0].originalId, slot.slot!!.photo!!.originalId)
        // The page's background is see-through over the slot: its centre shows the photo's blue.
        waitFor { slot.image != null }
        settle()
        val shot = Bitmap.createBitmap(firstPage().width, firstPage().height, Bitmap.Config.ARGB_8888).also { firstPage().draw(Canvas(it)) }
        // The slot's centre, using its bounds to find the point in the page bitmap.
        val centre = shot.getPixel(slot.left + slot.width / 2, slot.top + slot.height / 2)
        // Photo 0 was painted (0, 90, 160), so its centre must be low in red and high in blue; on
        // failure the message gives the pixel's RGB in hex.
        assertTrue("%06X".format(centre and 0xFFFFFF), Color.red(centre) < 60 && Color.blue(centre) > 120)
        // Tapping a filled slot opens the photo editor; back must return to the card editor.
        slot.performClick()
        waitFor { activity.currentFragment is PhotoEditorFragment }
        view<View>(R.id.back_button).performClick()
        waitFor { activity.currentFragment is CardEditorFragment }

        // Done: the photos go to the server (they may already have), then the card.
        activity.toPapers(editor)

        val mediaId = card.photoArray[0].tordalioId!!
        assertTrue(card.photoArray.all { it.tordalioId != null })
        // The saved theme is read back from the stub server with the card's id and the current
        // token.
        val saved = JSONObject(StubServer.get("/tordalio/api/editor/v2/theme/0?modeluser_id=${card.tordalioId}&access_token=${RMHttpRequestManager.currentToken}"))
        val elements = saved.getJSONArray("pages").getJSONObject(0).getJSONArray("elements")
        // optInt gives 0 for elements without media_id, so only a real match passes.
        assertTrue((0 until elements.length()).any { elements.getJSONObject(it).optInt("media_id") == mediaId })
    }

    @Test
    fun turnedWithTheInstructionsOpenTheEditorComesBackWithoutThem() {
        // The controller is kept so the activity can be turned later.
        val controller = launchMain()
        activity = controller.get()
        val editor = activity.openCardEditor()
        activity.toOptions(editor).findViewById<View>(R.id.instructions_text)!!.performClick()
        settle()
        // The instructions dialog must be open before the turn.
        assertTrue(editor.parentFragmentManager.findFragmentByTag("instructions_dialog")!!.isAdded)
        // After turnClosing with the dialog's tag, the activity it returns must show the card
        // editor.
        assertTrue(controller.turnClosing("instructions_dialog").currentFragment is CardEditorFragment)
    }

    @Test
    fun paperAndEnvelopePutTheCardInTheCartWithTheServerPrices() {
        val editor = openCardEditor()
        val card = editor.product as Card
        // Empty photo page, then untouched texts: the user keeps the card as it is.
        activity.toPapers(editor, "Merci de soigner l'envoi")
        // The instructions typed in the options are stored on the card.
        assertEquals("Merci de soigner l'envoi", card.associatedInstructions)
        waitFor { view<RecyclerView>(R.id.paper_recycler).childCount > 0 }
        // Saved on the server, which gave the card its id.
        assertTrue(card.tordalioId != null)

        // The papers' descriptions; 10 copies, then the incentive offer's 50 on "Papier nacré":
        // the server prices 1.20 x 1.25 x 0.85 a copy, 63.75.
        view<View>(R.id.paper_button).performClick()
        settle()
        val dialogs = activity.currentFragment!!.parentFragmentManager
        // Three paper descriptions are listed in the dialog.
        assertEquals(3, dialogs.findFragmentByTag("paper_dialog")!!.requireView().findViewById<RecyclerView>(R.id.papers_details_recycler)!!.adapter!!.itemCount)
        dialogs.findFragmentByTag("paper_dialog")!!.requireView().findViewById<View>(R.id.close_button)!!.performClick()
        // Position 1 of the quantity spinner is 10 copies.
        view<Spinner>(R.id.quantity_spinner).setSelection(1)
        settle()
        view<View>(R.id.incentive_view).performClick()
        settle()
        dialogs.findFragmentByTag("IncentiveDialogFragment")!!.requireView().findViewById<View>(R.id.validate_button)!!.performClick()
        settle()
        // The incentive offer raises the quantity to 50.
        assertEquals(50, card.quantity)
        // Row 1 is "Papier nacré"; the paper price here is 1.20 x 1.25 x 0.85 = 1.275 a copy, so
        // 50 copies make 63.75.
        view<RecyclerView>(R.id.paper_recycler).getChildAt(1).findViewById<View>(R.id.paper_button)!!.performClick()
        view<View>(R.id.validate_button).performClick()
        waitFor { activity.currentFragment is CardEnvelopesFragment && view<RecyclerView>(R.id.envelope_recycler).childCount > 1 }
        // "Enveloppe kraft" at 0.15 each: 7.50.
        view<RecyclerView>(R.id.envelope_recycler).getChildAt(1).performClick()
        settle()
        // 63.75 + 7.50 = 71.25, formatted the same way the app formats prices.
        assertEquals(71.25f.getPriceString(), view<TextView>(R.id.total_price).text.toString())
        view<View>(R.id.validate_button).performClick()
        waitFor { activity.currentFragment is ShoppingCartFragment && view<RecyclerView>(R.id.cart_recycler).childCount > 0 }

        assertTrue(Order.current.productArray.contains(card))
        val cart = view<RecyclerView>(R.id.cart_recycler)
        // Scrolled so the row has a view holder; otherwise the next lookup could return null.
        cart.scrollToPosition(Order.current.productArray.indexOf(card))
        settle()
        val row = cart.findViewHolderForAdapterPosition(Order.current.productArray.indexOf(card))!!.itemView
        // The cart row shows the same total.
        assertEquals(71.25f.getPriceString(), row.findViewById<TextView>(R.id.cart_item_price)!!.text.toString())

        // "Modifier les options": the card's paper is still ticked and the options go on.
        row.performClick()
        row.findViewById<View>(R.id.cart_edit_options)!!.performClick()
        waitFor { activity.currentFragment is CardPapersFragment && view<RecyclerView>(R.id.paper_recycler).childCount > 1 }
        settle()
        // The paper chosen earlier is still checked.
        assertTrue(view<RecyclerView>(R.id.paper_recycler).getChildAt(1).findViewById<RadioButton>(R.id.paper_button)!!.isChecked)
        view<View>(R.id.validate_button).performClick()
        // Validating the papers again goes on to the envelopes.
        waitFor { activity.currentFragment is CardEnvelopesFragment }
    }
}
