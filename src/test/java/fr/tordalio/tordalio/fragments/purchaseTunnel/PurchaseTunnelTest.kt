/*
 * These tests take a cart holding the demo album through the purchase tunnel: delivery summary,
 * delivery mode, shipping or pick-up point address, identity and billing, and card payment. The
 * helpers follow the app's own order: openSummary builds and validates the cart, chooseMode
 * returns to the summary, and pay fills the card form and returns the dialog the gateway outcome
 * produced. Order.current and GatewayClient's test flag are shared across tests, so tearDown
 * resets both after each one.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel

import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.hipay.fullservice.core.client.GatewayClient
import fr.tordalio.tordalio.MainActivity
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.bar
import fr.tordalio.tordalio.currentFragment
import fr.tordalio.tordalio.customViews.TextForm
import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.fragments.drafts.DraftBlackList
import fr.tordalio.tordalio.fragments.shoppingCart.leaveTheOrder
import fr.tordalio.tordalio.fragments.shoppingCart.openCartWithDemoAlbum
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.storedProducts
import fr.tordalio.tordalio.view
import fr.tordalio.tordalio.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PurchaseTunnelTest {

    @After
    fun tearDown() {
        // Setting the paid flag back to false and leaving the order keeps one test's payment state
        // and cart from reaching the next test.
        GatewayClient.setPaidForTests(false)
        leaveTheOrder()
    }

    private fun MainActivity.type(id: Int, text: String) {
        // Text is set directly on the TextForm, so the app receives input as if it had been typed.
        view<TextForm>(id).text = text
    }

    /**
     * Rows exist only once they are laid out, so each position is scrolled to and waited for
     * before it is read. map runs over every position before first picks the first row whose text
     * contains the given string, and first throws if no row matches.
     */
    private fun MainActivity.tapRow(recyclerId: Int, textId: Int, text: String) {
        val recycler = view<RecyclerView>(recyclerId)
        waitFor { (recycler.adapter?.itemCount ?: 0) > 0 }
        (0 until recycler.adapter!!.itemCount).map { position ->
            recycler.scrollToPosition(position)
            waitFor { recycler.findViewHolderForAdapterPosition(position) != null }
            recycler.findViewHolderForAdapterPosition(position)!!.itemView
        }.first { it.findViewById<TextView>(textId)!!.text.toString().contains(text) }.performClick()
    }

    /** Cart validated: the summary of the tunnel, once the user's addresses are read. */
    private fun openSummary(): MainActivity {
        val activity = openCartWithDemoAlbum()
        // Two copies on the second paper, priced by the server as the cart prices them.
        activity.view<RecyclerView>(R.id.cart_recycler).getChildAt(0).findViewById<View>(R.id.increment_button)!!.performClick()
        (Order.current.productArray.single() as Album).run { paperType = paperTypeArray[1] }
        // Validating the cart opens the delivery summary, whose content shows once the flipper
        // switches to child 1.
        activity.view<View>(R.id.validate_button).performClick()
        waitFor { activity.currentFragment is DeliverySummaryFragment }
        // The flipper's child at index 1 is shown once the addresses have been read.
        waitFor { activity.view<ViewFlipper>(R.id.main_flipper).displayedChild == 1 }
        return activity
    }

    /**
     * The mode is matched on part of its name. For example, "point relais" selects any mode whose
     * name contains those words.
     */
    private fun MainActivity.chooseMode(description: String) {
        view<View>(R.id.delivery_layout).performClick()
        waitFor { currentFragment is DeliveryModeFragment }
        tapRow(R.id.delivery_recycler, R.id.delivery_name, description)
        view<View>(R.id.validate_button).performClick()
        waitFor { currentFragment is DeliverySummaryFragment }
        waitFor { view<ViewFlipper>(R.id.main_flipper).displayedChild == 1 }
    }

    /**
     * The default card number has 16 digits. The main looper's clock is advanced by 400 ms so
     * delayed work can run. The result is the latest dialog, which may be one shown earlier, or
     * null if it is not an AlertDialog.
     */
    private fun MainActivity.pay(cardNumber: String = "4111111111111111"): AlertDialog? {
        type(R.id.card_number, cardNumber)
        type(R.id.holder_name, "Camille Martin")
        type(R.id.expiration_date, "12/40")
        type(R.id.cvv, "123")
        view<View>(R.id.validate_button).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        waitFor { true }
        return ShadowDialog.getLatestDialog() as? AlertDialog
    }

    @Test
    fun addressAndModeReachPaymentUnpaidKeepsAndPaidEmptiesTheCart() {
        val activity = openSummary()
        // The album is kept here so the test can later check that it left the cart, the stored
        // products and the drafts.
        val album = Order.current.productArray.single()
        // Choosing express delivery fills in the delivery time on the summary.
        activity.chooseMode("Livraison express")
        assertTrue(activity.view<TextView>(R.id.delivery_time).text.isNotEmpty())
        activity.view<View>(R.id.address_layout).performClick()
        waitFor { activity.currentFragment is AddressSelectorFragment }
        activity.tapRow(R.id.addresses_recycler, R.id.my_addresses_text, "Lyon")
        waitFor { activity.currentFragment is DeliverySummaryFragment }
        waitFor { activity.view<ViewFlipper>(R.id.main_flipper).displayedChild == 1 }
        assertTrue(activity.view<TextView>(R.id.address_text).text.contains("Lyon"))

        // The server's order, the cart's total with the chosen mode's price, reaches the payment screen.
        activity.view<View>(R.id.validate_button).performClick()
        waitFor { activity.currentFragment is PaymentFragment }
        val order = PaymentFragmentArgs.fromBundle(activity.currentFragment!!.requireArguments()).order
        // The payment screen receives the server's order id, which is the cart's tordalioId
        // written as a string.
        assertEquals(Order.current.tordalioId.toString(), order.orderId)
        // The expected total is 12.9 added to the cart's discounted price and formatted with
        // getPriceString. For example, a cart at 30.0 must show the string for 42.9.
        assertEquals((Order.current.absDiscountedPrice + 12.9f).getPriceString(), activity.view<TextView>(R.id.total_price).text.toString())

        // The card number is required, and no longer than a card's 19 digits.
        activity.pay(cardNumber = "")
        // With an empty card number, the click only sets an error on the field.
        assertEquals(activity.getString(R.string.invalid_card_number), activity.view<TextForm>(R.id.card_number).error)
        activity.type(R.id.card_number, "41111111111111111111")
        // Twenty digits are typed and the field keeps 19.
        assertEquals(19, activity.view<TextForm>(R.id.card_number).text.length)

        // The gateway answers unpaid: the refusal shows and the cart stays.
        val refusal = activity.pay()!!
        assertEquals(activity.getString(R.string.transaction_declined), refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        refusal.dismiss()
        // The cart still holds exactly the same album.
        assertEquals(listOf(album), Order.current.productArray)
        assertTrue(activity.currentFragment is PaymentFragment)

        // Paid: the cart and the draft go, and the home tab shows.
        GatewayClient.setPaidForTests(true)
        activity.pay()
        // The clock is advanced 3100 ms so the work delayed after a paid answer can run before the
        // tab change is waited on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        waitFor { activity.bar.selectedItemId == R.id.home_graph }
        assertTrue(Order.current.productArray.isEmpty())
        assertNull(Order.current.tordalioId)
        // The !! requires that the album had a server id. That id is blacklisted among the drafts,
        // and the stored copy with the same internalId is removed.
        assertTrue(DraftBlackList.getBlackListedIds().contains(album.tordalioId!!))
        waitFor { storedProducts().none { it.internalId == album.internalId } }
        // No badge on the cart tab means the emptied order shows nothing there.
        assertNull(activity.bar.getBadge(R.id.shopping_cart_graph))

        // The badge keeps following the new order.
        Order.current.addProduct(album)
        waitFor { true }
        // Adding one product to the new order brings the badge back with the number 1.
        assertEquals(1, activity.bar.getBadge(R.id.shopping_cart_graph)!!.number)
    }

    @Test
    fun typedThenPickUpPointAddressesBecomeTheOrdersAddresses() {
        val activity = openSummary()
        // Another address, typed: the phone is required; the country is the delivery's.
        activity.view<View>(R.id.another_address).performClick()
        waitFor { activity.currentFragment is AddressEditorFragment }
        // The country is filled in from the delivery, and its field is disabled.
        assertEquals(Order.current.delivery.countryName, activity.view<TextForm>(R.id.country).text)
        assertFalse(activity.view<TextForm>(R.id.country).editText.isEnabled)
        activity.type(R.id.first_name, "Léa")
        activity.type(R.id.last_name, "Durand")
        activity.type(R.id.address, "3 cours Victor Hugo")
        activity.type(R.id.zip_code, "33000")
        activity.type(R.id.city, "Bordeaux")
        activity.view<View>(R.id.validate_button).performClick()
        waitFor { true }
        // Without a phone number, validating leaves the editor open.
        assertTrue(activity.currentFragment is AddressEditorFragment)
        activity.type(R.id.phone, "0600000000")
        activity.view<View>(R.id.validate_button).performClick()
        waitFor { activity.currentFragment is DeliverySummaryFragment }
        waitFor { activity.view<ViewFlipper>(R.id.main_flipper).displayedChild == 1 }
        // The summary shows the first and last name typed above, separated by a space.
        assertEquals("Léa Durand", activity.view<TextView>(R.id.address_name).text.toString())

        // The pick-up point mode drops it: the point, the names and the billing address follow.
        activity.chooseMode("point relais")
        // Switching to pick-up point replaces the typed address with the prompt to choose a point.
        assertEquals(activity.getString(R.string.choose_relay_point), activity.view<TextView>(R.id.address_name).text.toString())
        activity.view<View>(R.id.address_layout).performClick()
        waitFor { activity.currentFragment is RelaisColisFragment }
        val search = activity.currentFragment!!.childFragmentManager.findFragmentById(R.id.autocomplete_fragment)
        (search as AutocompleteSupportFragment).submit("58 rue de la Roquette, 75011 Paris")
        activity.tapRow(R.id.relais_recycler, R.id.name, "Tabac de la Roquette")
        waitFor { activity.currentFragment is RelaisColisDetailsFragment }
        // getMapAsync hands over the map through a callback, so the map is stored in a local and
        // waited on.
        var map: GoogleMap? = null
        (activity.currentFragment!!.childFragmentManager.findFragmentById(R.id.map_view) as SupportMapFragment).getMapAsync { map = it }
        waitFor { map != null }
        // A tolerance of 1e-6 degrees is applied to each coordinate of the single marker.
        assertEquals(48.8553, map!!.markers.single().position!!.latitude, 1e-6)
        assertEquals(2.3745, map!!.markers.single().position!!.longitude, 1e-6)

        activity.view<View>(R.id.validate_button).performClick()
        // Confirming the point leads to the identity form, and then to the billing address form.
        waitFor { activity.currentFragment is IDInformationsFragment }
        activity.type(R.id.first_name, "Camille")
        activity.type(R.id.last_name, "Martin")
        activity.type(R.id.phone, "0612345678")
        activity.view<View>(R.id.validate_button).performClick()
        waitFor { activity.currentFragment is BillingAddressFragment }
        activity.type(R.id.first_name, "Camille")
        activity.type(R.id.last_name, "Martin")
        activity.type(R.id.address, "12 rue des Lilas")
        activity.type(R.id.zip_code, "75011")
        activity.type(R.id.city, "Paris")
        activity.type(R.id.country, "France")
        activity.view<View>(R.id.validate_button).performClick()
        waitFor { activity.currentFragment is DeliverySummaryFragment }
        waitFor { activity.view<ViewFlipper>(R.id.main_flipper).displayedChild == 1 }

        val delivery = Order.current.delivery
        assertEquals("751101", delivery.address!!.relayId)
        // The delivery's full name comes from the identity form, Camille Martin, and not from the
        // address typed earlier.
        assertEquals("Camille Martin", delivery.address!!.fullName)
        assertEquals("12 rue des Lilas", delivery.billingAddress!!.address1)
        assertEquals("Tabac de la Roquette", activity.view<TextView>(R.id.address_name).text.toString())
        // In pick-up point mode, the option to type another address is hidden.
        assertEquals(View.GONE, activity.view<View>(R.id.another_address).visibility)
    }
}
