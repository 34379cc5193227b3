/*
 * Checks MainActivity's bottom bar, push extras, back handling and deep links under Robolectric.
 * Each test starts the activity through launchMain, which returns only after the start-up requests
 * to the server have ended. Each test then drives the bar, intent extras, dialogs or a link, and
 * polls with waitFor until the main looper shows the expected state. currentFragment reads the
 * selected tab's primary navigation fragment, so assertions on it hold only once the navigation
 * transaction has run on the looper.
 */
package fr.tordalio.tordalio

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import fr.tordalio.tordalio.extensions.put
import fr.tordalio.tordalio.fragments.account.AccountFragment
import fr.tordalio.tordalio.fragments.drafts.DraftFragment
import fr.tordalio.tordalio.fragments.home.HomeAlbumFragment
import fr.tordalio.tordalio.fragments.home.HomeAlbumFragmentArgs
import fr.tordalio.tordalio.fragments.home.HomeFragment
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.model.product.album.CoverType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Explicit intent for MainActivity in the test application; tests add extras or data to it
     * before passing it to launchMain.
     */
    private fun intent() = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)

    /**
     * Marks the intro as seen in the app preferences before every test, so the first-launch intro
     * does not sit over the screens under test.
     */
    @Before
    fun introAlreadySeen() {
        App.sharedPreferences.put("introShown", true)
    }

    @Test
    fun startsOnHomeTab() {
        val activity = launchMain().get()
        assertEquals(R.id.home_graph, activity.bar.selectedItemId)
        assertTrue(activity.currentFragment is HomeFragment)

        // The cart badge follows the number of products in the cart.
        Order.current.productCount.postValue(2)
        // postValue only queues the value for the main thread, so one looper pass is needed before
        // the badge is read.
        waitFor { true }
        assertEquals(2, activity.bar.getBadge(R.id.shopping_cart_graph)!!.number)
        Order.current.productCount.postValue(0)
        waitFor { true }
        // With a count of 0 the badge is removed, not set to zero, so getBadge returns null.
        assertEquals(null, activity.bar.getBadge(R.id.shopping_cart_graph))

        // The other tabs open their start screens.
        activity.bar.selectedItemId = R.id.draft_graph
        waitFor { activity.currentFragment is DraftFragment }
        activity.bar.selectedItemId = R.id.home_graph
        waitFor { activity.currentFragment is HomeFragment }
    }

    @Test
    fun pushExtraSelectsItsTab() {
        // A code with a tab index opens that tab and keeps the code for the cart.
        val controller = launchMain(intent().putExtra("code", "BIENVENUE").putExtra("selected_tab", "2"))
        val activity = controller.get()
        waitFor { activity.currentFragment is AccountFragment }
        assertEquals(R.id.account_graph, activity.bar.selectedItemId)
        assertEquals("BIENVENUE", activity.fcmDiscountCode)

        // The push is handled once: after the user moves to home, a later resume keeps home.
        activity.bar.selectedItemId = R.id.home_graph
        waitFor { activity.currentFragment is HomeFragment }
        // Pausing and resuming with the same intent runs the resume path again; home staying
        // selected shows the extras are not applied a second time.
        controller.pause().resume()
        waitFor { true }
        assertEquals(R.id.home_graph, activity.bar.selectedItemId)

        // A draft id (here modeluser_id, read when albumuser_id is absent) without tab index opens the drafts.
        val other = launchMain(intent().putExtra("modeluser_id", 7)).get()
        assertEquals(R.id.draft_graph, other.bar.selectedItemId)
        waitFor { other.currentFragment is DraftFragment }
    }

    @Test
    fun backOnHomeAsksBeforeLeaving() {
        val activity = launchMain().get()
        // On the home tab, back shows an AlertDialog with confirm_exit_app; the negative button
        // leaves the activity running.
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.confirm_exit_app), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { true }
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backOnAnotherTabReturnsHomeWithoutAsking() {
        val activity = launchMain().get()
        activity.bar.selectedItemId = R.id.account_graph
        waitFor { activity.currentFragment is AccountFragment }
        activity.onBackPressed()
        waitFor { activity.currentFragment is HomeFragment }
        assertEquals(R.id.home_graph, activity.bar.selectedItemId)
        // No dialog was created at all, and the activity is still running.
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun dynamicLinksOpenTheirScreens() {
        // A link ending in catalogAlbums/26 is expected to open HomeAlbumFragment with
        // CoverType.HARD in its navigation arguments.
        val album = launchMain(intent().setData(Uri.parse("https://tordalio.page.link/catalogAlbums/26"))).get()
        waitFor { album.currentFragment is HomeAlbumFragment }
        assertEquals(CoverType.HARD, HomeAlbumFragmentArgs.fromBundle(album.currentFragment!!.requireArguments()).coverType)
    }
}
