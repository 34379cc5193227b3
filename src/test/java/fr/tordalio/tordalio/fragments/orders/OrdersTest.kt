/*
 * These tests sign in as the seeded demo user from the account tab and open their order list. They
 * check the order of the list and its shipping banner, the product rows and parcel status of an
 * order, and the two ways to order again: edit, which opens a copy with no server id, and reorder,
 * which receives a new id from the server. openOrders must run first; openDetails and orderRow
 * then read rows of the lists it opens. The tall "h2000dp" screen lets more rows be laid out at
 * once, because these helpers only see the rows that RecyclerView has attached as children.
 */
package fr.tordalio.tordalio.fragments.orders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.MainActivity
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.bar
import fr.tordalio.tordalio.currentFragment
import fr.tordalio.tordalio.customViews.TextForm
import fr.tordalio.tordalio.extensions.put
import fr.tordalio.tordalio.fragments.account.AccountFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.options.OptionsFragment
import fr.tordalio.tordalio.fragments.editors.cardEditor.CardEditorFragment
import fr.tordalio.tordalio.fragments.editors.cardEditor.options.CardPapersFragment
import fr.tordalio.tordalio.launchMain
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.view
import fr.tordalio.tordalio.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The seeded demo user's orders 3001 (album), 3002 (cards), 3003 (two parcels) and 3004. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class OrdersTest {

    /**
     * Setting this flag before each test keeps the intro dialog from covering the screens the
     * tests click through.
     */
    @Before
    fun introAlreadySeen() {
        App.sharedPreferences.put("introShown", true)
    }

    /** Account tab -> sign in as the demo user -> my orders. */
    private fun openOrders(): MainActivity {
        val activity = launchMain().get()
        // Selecting the account item switches the bottom bar to the account graph.
        activity.bar.selectedItemId = R.id.account_graph
        waitFor { activity.currentFragment is AccountFragment }
        activity.view<View>(R.id.connect_button).performClick()
        val fragments = activity.currentFragment!!.parentFragmentManager
        waitFor { fragments.findFragmentByTag("authentication")?.view != null }
        // requireViewById throws instead of returning null when the id is missing, so a missing
        // form fails the test here.
        val signIn = fragments.findFragmentByTag("authentication")!!.requireView().requireViewById<View>(R.id.layout_sign_in)
        signIn.requireViewById<TextForm>(R.id.mail).editText.setText("demo@tordalio.test")
        signIn.requireViewById<TextForm>(R.id.password).editText.setText("demo1234")
        signIn.requireViewById<View>(R.id.validate_button).performClick()
        // Both conditions are needed: the login has to finish, and the account screen has to show
        // the orders button.
        waitFor { RMHttpRequestManager.isLoggedIn() && activity.view<View>(R.id.orders_button).isShown }
        activity.view<View>(R.id.orders_button).performClick()
        waitFor { activity.currentFragment is MyOrdersFragment }
        // The list is read only after it shows at least one row, because the helpers below read
        // its children directly.
        waitFor { activity.view<RecyclerView>(R.id.orders_recycler).let { it.isShown && it.childCount > 0 } }
        return activity
    }

    /**
     * Rows are matched on the formatted order number. For example, "3002" becomes
     * getString(order_number, 3002). A name that is not a number throws in toInt, and a row that
     * is not laid out makes first throw.
     */
    private fun MainActivity.orderRow(name: String): View {
        val list = view<RecyclerView>(R.id.orders_recycler)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.requireViewById<TextView>(R.id.order_id).text == getString(R.string.order_number, name.toInt()) }
    }

    /**
     * This returns the product rows of the order's details that are currently laid out.
     */
    private fun MainActivity.openDetails(order: String): List<View> {
        orderRow(order).performClick()
        waitFor { currentFragment is OrderDetailsFragment }
        val products = view<RecyclerView>(R.id.product_recycler)
        waitFor { products.isShown && products.childCount > 0 }
        return (0 until products.childCount).map { products.getChildAt(it) }
    }

    @Test
    fun ordersListedNewestFirstWithShippingBanner() {
        val activity = openOrders()
        val list = activity.view<RecyclerView>(R.id.orders_recycler)
        val names = (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.order_id).text.toString() }
        val seeded = listOf(3004, 3003, 3002, 3001).map { activity.getString(R.string.order_number, it) }
        // The filter ignores any other orders in the list, so only the relative order of the four
        // seeded ones is checked: newest first.
        assertEquals(seeded, names.filter { it in seeded })
        waitFor { activity.view<View>(R.id.warning_postal_network).isShown }
        assertTrue(activity.view<TextView>(R.id.warning_postal_text).text.isNotBlank())
    }

    @Test
    fun detailsShowTheOrderedProductsAndEditOpensACopy() {
        val activity = openOrders()
        // Order 3002: one card, ordered without an envelope.
        val rows = activity.openDetails("3002")
        // Order 3002 has a single product row.
        assertEquals(1, rows.size)
        assertTrue(rows[0].requireViewById<View>(R.id.card_pageview).isShown)
        // The same count of 50 appears as formatted copies in subtext_1 and as a bare number in
        // subtext_4.
        assertEquals(activity.getString(R.string.x_copies, 50), rows[0].requireViewById<TextView>(R.id.subtext_1).text.toString())
        assertEquals("50", rows[0].requireViewById<TextView>(R.id.subtext_4).text.trim())
        // The step button leads to the parcel status screen.
        activity.view<View>(R.id.step_button).performClick()
        waitFor { activity.currentFragment is ParcelStatusFragment }

        // Edit and reorder: the editor opens on a copy that has no server id yet.
        activity.onBackPressed()
        waitFor { activity.currentFragment is OrderDetailsFragment }
        // The product list is looked up again because the details view is rebuilt after the back
        // navigation.
        val card = activity.view<RecyclerView>(R.id.product_recycler)
        waitFor { card.childCount > 0 }
        card.getChildAt(0).requireViewById<View>(R.id.product_edit_button).performClick()
        waitFor(20_000) { activity.currentFragment is CardEditorFragment }
        // A null tordalioId shows that the editor holds a new copy and not the server's product.
        assertEquals(null, (activity.model.product as Card).tordalioId)
    }

    @Test
    fun reorderTheSameOpensTheOptionsWithTheServersNewId() {
        val activity = openOrders()
        val card = activity.openDetails("3002")[0]
        card.requireViewById<View>(R.id.product_reorder_button).performClick()
        waitFor { activity.currentFragment is CardPapersFragment }
        val copy = activity.model.product as Card
        // The !! fails the test if the server has assigned no id; otherwise the new id must be
        // above the given bound.
        assertTrue(copy.isReorder)
        assertTrue(copy.tordalioId!! > 2001)

        activity.onBackPressed()
        waitFor { activity.currentFragment is OrderDetailsFragment }
        // Two back presses return to the order list, which is then waited on until it is filled
        // again.
        activity.onBackPressed()
        waitFor { activity.currentFragment is MyOrdersFragment }
        waitFor { activity.view<RecyclerView>(R.id.orders_recycler).childCount > 0 }
        val row = activity.openDetails("3001")[0]
        // The reorder offer: a single minus before its value.
        waitFor { activity.view<View>(R.id.reorder_offer).isShown }
        // The exact text is checked so that the offer shows only one minus sign before its value.
        assertEquals("Recommandez et profitez de -15 %", activity.view<TextView>(R.id.reorder_offer).text.toString())
        row.requireViewById<View>(R.id.product_reorder_button).performClick()
        waitFor { activity.currentFragment is OptionsFragment }
        val album = activity.model.product as Album
        // An album reorder is flagged as a reorder and also requests a photo check.
        assertTrue(album.isReorder && album.checkPhotoRequested)
        // As with the card above, the !! requires that the server has returned an id.
        assertTrue(album.tordalioId!! > 1001)
    }
}
