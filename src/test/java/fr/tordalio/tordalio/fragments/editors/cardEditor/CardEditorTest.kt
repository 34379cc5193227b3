package fr.tordalio.tordalio.fragments.editors.cardEditor

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.MainActivity
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.currentFragment
import fr.tordalio.tordalio.customViews.pageViews.CardPageView
import fr.tordalio.tordalio.customViews.slotViews.CardTextSlotView
import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.fragments.catalog.cards.CardCatalogFragment
import fr.tordalio.tordalio.fragments.catalog.cards.CardDetailsFragment
import fr.tordalio.tordalio.fragments.editors.cardEditor.options.CardEnvelopesFragment
import fr.tordalio.tordalio.fragments.editors.cardEditor.options.CardPapersFragment
import fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.CardTextEditorFragment
import fr.tordalio.tordalio.fragments.shoppingCart.ShoppingCartFragment
import fr.tordalio.tordalio.launchMain
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.utils.CardSpan
import fr.tordalio.tordalio.utils.Utilities
import fr.tordalio.tordalio.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The card editor reached as a user does: home, cards, the catalogue's first model ("Douce
 * arrivée": a text page and a photo page, themes rose, bleu, vert), its details, "personalise".
 */
@RunWith(RobolectricTestRunner::class)
class CardEditorTest {

    private lateinit var activity: MainActivity

    private fun <T : View> view(id: Int): T = activity.currentFragment!!.requireView().findViewById<T>(id)!!

    /** Lets animations and posted work run (the paused clock moves on). */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun openCardEditor(): CardEditorFragment {
        activity = launchMain().get()
        activity.findViewById<View>(R.id.card_layout)!!.performClick()
        waitFor { activity.currentFragment is CardCatalogFragment && view<RecyclerView>(R.id.catalog_recycler).childCount > 0 }
        view<RecyclerView>(R.id.catalog_recycler).getChildAt(0).performClick()
        waitFor { activity.currentFragment is CardDetailsFragment }
        settle()
        view<View>(R.id.validate_button).performClick()
        waitFor(20_000) { activity.currentFragment is CardEditorFragment }
        settle()
        return activity.currentFragment as CardEditorFragment
    }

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

    private fun <T> findAll(v: View, c: Class<T>): List<T> = when {
        c.isInstance(v) -> listOf(c.cast(v))
        v is ViewGroup -> (0 until v.childCount).flatMap { findAll(v.getChildAt(it), c) }
        else -> listOf()
    }

    @Test
    fun aVariantChangesTheTheme() {
        val editor = openCardEditor()
        val before = editor.product as Card
        view<View>(R.id.variants_tab).performClick()
        settle()
        val dialog = editor.parentFragmentManager.findFragmentByTag("variant_dialog")!!
        val colors = dialog.requireView().findViewById<RecyclerView>(R.id.colors_recycler)!!
        val other = before.themeArray.indexOfFirst { it.themeId != before.themeId }
        colors.getChildAt(other).findViewById<View>(R.id.item_album_details_color)!!.performClick()
        settle()
        dialog.requireView().findViewById<View>(R.id.validate_button)!!.performClick()
        waitFor { editor.product !== before }
        settle()

        val after = editor.product as Card
        assertEquals(before.themeArray[other].themeId, after.themeId)
        assertNotEquals(before.pageArray[0].backgroundURL, after.pageArray[0].backgroundURL)
        assertTrue(firstPage().page === after.pageArray[0])
    }

    @Test
    fun paperAndEnvelopePutTheCardInTheCartWithTheServerPrices() {
        val editor = openCardEditor()
        val card = editor.product as Card
        view<View>(R.id.validate_button).performClick()
        settle()
        // Empty photo page, then untouched texts: the user keeps the card as it is.
        repeat(2) {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            settle()
        }
        val options = editor.parentFragmentManager.findFragmentByTag("options_dialog")!!.requireView()
        listOf(R.id.checkbox_1, R.id.checkbox_2, R.id.checkbox_3).forEach { options.findViewById<View>(it)!!.performClick() }
        options.findViewById<View>(R.id.validate_button)!!.performClick()
        waitFor(20_000) { activity.currentFragment is CardPapersFragment && view<RecyclerView>(R.id.paper_recycler).childCount > 0 }
        // Saved on the server, which gave the card its id.
        assertTrue(card.tordalioId != null)

        // 10 copies on "Papier nacré": the server prices 1.20 x 1.25 x 10 = 15.00.
        view<Spinner>(R.id.quantity_spinner).setSelection(1)
        settle()
        view<RecyclerView>(R.id.paper_recycler).getChildAt(1).findViewById<View>(R.id.paper_button)!!.performClick()
        view<View>(R.id.validate_button).performClick()
        waitFor { activity.currentFragment is CardEnvelopesFragment && view<RecyclerView>(R.id.envelope_recycler).childCount > 1 }
        // "Enveloppe kraft" at 0.15 each.
        view<RecyclerView>(R.id.envelope_recycler).getChildAt(1).performClick()
        settle()
        assertEquals(16.5f.getPriceString(), view<TextView>(R.id.total_price).text.toString())
        view<View>(R.id.validate_button).performClick()
        waitFor { activity.currentFragment is ShoppingCartFragment && view<RecyclerView>(R.id.cart_recycler).childCount > 0 }

        assertTrue(Order.current.productArray.contains(card))
        val row = view<RecyclerView>(R.id.cart_recycler).getChildAt(Order.current.productArray.indexOf(card))
        assertEquals(16.5f.getPriceString(), row.findViewById<TextView>(R.id.cart_item_price)!!.text.toString())
    }
}
