package fr.tordalio.tordalio.fragments.shoppingCart

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.MainActivity
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.bar
import fr.tordalio.tordalio.currentFragment
import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.extensions.put
import fr.tordalio.tordalio.fragments.drafts.viewModels.DraftViewModel
import fr.tordalio.tordalio.fragments.editors.albumEditor.AlbumEditorFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.options.OptionsFragment
import fr.tordalio.tordalio.fragments.purchaseTunnel.DeliverySummaryFragment
import fr.tordalio.tordalio.launchMain
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.view
import fr.tordalio.tordalio.waitFor
import fr.tordalio.tordalio.waitForServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The demo user signs in and the album of their drafts goes into the cart as the album options do
 * (Order.current.addProduct); then the cart tab opens.
 */
internal fun openCartWithDemoAlbum(): MainActivity {
    App.sharedPreferences.put("introShown", true)
    Order.current.reset()
    val activity = launchMain().get()
    var signedIn: Boolean? = null
    RMHttpRequestManager.signIn("demo@tordalio.test", "demo1234") { ok, _ -> signedIn = ok }
    waitFor { signedIn != null }
    val drafts = DraftViewModel().drafts
    waitFor(20_000) { drafts.value != null }
    // The app's database outlives a test: other tests may have left albums (not on the server) or
    // this one with more copies.
    val album = drafts.value!!.first { it is Album && it.tordalioId != null }
    album.quantity = 1
    Order.current.addProduct(album)
    activity.bar.selectedItemId = R.id.shopping_cart_graph
    waitFor { activity.currentFragment is ShoppingCartFragment }
    // The automatic discounts' answer rebuilds the list, with no change shown.
    waitForServer()
    waitFor { activity.view<RecyclerView>(R.id.cart_recycler).childCount > 0 }
    return activity
}

/**
 * Leaves no order and no session behind for the other tests of this JVM. The count posted by the
 * reset is delivered now: a post still pending when a test ends would block the cart badge's
 * LiveData for the following tests.
 */
internal fun leaveTheOrder() {
    Order.current.reset()
    RMHttpRequestManager.signOut()
    waitFor { true }
}

@RunWith(RobolectricTestRunner::class)
class ShoppingCartTest {

    @After
    fun tearDown() = leaveTheOrder()

    @Test
    fun quantitiesDiscountAndRemovalChangeTheTotal() {
        val activity = openCartWithDemoAlbum()
        val unitPrice = Order.current.productArray.single().fullUnitPrice
        val total = activity.view<TextView>(R.id.total_price)
        val row = activity.view<RecyclerView>(R.id.cart_recycler).getChildAt(0)
        assertEquals(unitPrice.getPriceString(), total.text.toString())

        row.findViewById<View>(R.id.increment_button)!!.performClick()
        assertEquals((2 * unitPrice).getPriceString(), total.text.toString())
        assertEquals("2", row.findViewById<TextView>(R.id.cart_quantity)!!.text.toString())
        // The quantity never goes below one.
        row.findViewById<View>(R.id.decrement_button)!!.performClick()
        row.findViewById<View>(R.id.decrement_button)!!.performClick()
        assertEquals(unitPrice.getPriceString(), total.text.toString())
        row.findViewById<View>(R.id.increment_button)!!.performClick()

        // An expired code is refused; a valid one takes 10 % off.
        activity.view<View>(R.id.add_discount_text).performClick()
        activity.view<TextView>(R.id.discount_edit_text).text = "NOEL2019"
        activity.view<View>(R.id.discount_button).performClick()
        waitFor { activity.view<View>(R.id.discount_button).isEnabled }
        assertNull(Order.current.discount)
        assertEquals(activity.getString(R.string.invalid_discount_code), activity.view<TextInputLayout>(R.id.add_discount_design).error.toString())
        activity.view<TextView>(R.id.discount_edit_text).text = "BIENVENUE10"
        activity.view<View>(R.id.discount_button).performClick()
        waitFor { Order.current.discount != null }
        assertEquals((2 * unitPrice * 0.9f).getPriceString(), total.text.toString())

        // Options and edition open from the row's actions, under its header; the edition knows it comes from the cart.
        assertTrue(row.findViewById<View>(R.id.cart_modify_text)!!.isShown)
        row.performClick()
        assertTrue(row.findViewById<View>(R.id.cart_actions_indicator)!!.isShown && row.findViewById<View>(R.id.cart_edit_options)!!.isShown)
        row.findViewById<View>(R.id.cart_edit_options)!!.performClick()
        waitFor { activity.currentFragment is OptionsFragment }
        activity.view<View>(R.id.validate_button).performClick()
        waitFor { activity.currentFragment is ShoppingCartFragment }
        activity.view<RecyclerView>(R.id.cart_recycler).getChildAt(0).findViewById<View>(R.id.cart_modify_album)!!.performClick()
        waitFor(20_000) { activity.currentFragment is AlbumEditorFragment }
        assertTrue((activity.currentFragment as AlbumEditorFragment).isFromCart)
        activity.bar.selectedItemId = R.id.shopping_cart_graph
        waitFor { activity.currentFragment is ShoppingCartFragment }
        assertEquals((2 * unitPrice * 0.9f).getPriceString(), activity.view<TextView>(R.id.total_price).text.toString())

        // Validation creates the order on the server; the tunnel starts.
        activity.view<View>(R.id.validate_button).performClick()
        waitFor { activity.currentFragment is DeliverySummaryFragment }
        assertNotNull(Order.current.tordalioId)

        // Back in the cart, removing the product empties it and clears the badge.
        activity.view<View>(R.id.back_button).performClick()
        waitFor { activity.currentFragment is ShoppingCartFragment }
        waitFor { activity.view<RecyclerView>(R.id.cart_recycler).childCount > 0 }
        activity.view<RecyclerView>(R.id.cart_recycler).getChildAt(0).findViewById<View>(R.id.cart_remove_album)!!.performClick()
        waitFor { true }
        assertEquals(0, Order.current.productArray.size)
        assertEquals(View.GONE, activity.view<View>(R.id.validate_button).visibility)
        assertNull(activity.bar.getBadge(R.id.shopping_cart_graph))
    }
}
