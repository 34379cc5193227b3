/*
 * Drives the account tab end to end against the local test server. It covers sign-up, sign-in and
 * sign-out, local form checks, the forgotten password, addresses, password change, favourites, the
 * contact form, the FAQ and about us. The helpers chain: openAccount launches MainActivity and
 * selects the account tab, authDialog taps connect_button and waits for the dialog tagged
 * "authentication", and signUp or signInDemo fill that dialog and tap validate. Server effects are
 * checked either through RMHttpRequestManager state or through StubServer's own endpoints such as
 * /__messages. Fresh accounts put System.nanoTime() in the address, so repeated runs never reuse
 * one.
 */
package fr.tordalio.tordalio.fragments.account

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.MainActivity
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.StubServer
import fr.tordalio.tordalio.bar
import fr.tordalio.tordalio.currentFragment
import fr.tordalio.tordalio.customViews.TextForm
import fr.tordalio.tordalio.customViews.TordalioButton
import fr.tordalio.tordalio.extensions.put
import fr.tordalio.tordalio.fragments.authentication.AuthenticationDialogFragment
import fr.tordalio.tordalio.fragments.catalog.cards.CardCatalogFragment
import fr.tordalio.tordalio.fragments.catalog.cards.CardDetailsFragment
import fr.tordalio.tordalio.fragments.contact.ContactFormFragment
import fr.tordalio.tordalio.fragments.contact.ContactUsFragment
import fr.tordalio.tordalio.fragments.home.HomeFragment
import fr.tordalio.tordalio.fragments.infos.AboutUsFragment
import fr.tordalio.tordalio.fragments.infos.FaqContentFragment
import fr.tordalio.tordalio.fragments.infos.FaqFragment
import fr.tordalio.tordalio.fragments.other.ConfirmDialogFragment
import fr.tordalio.tordalio.launchMain
import fr.tordalio.tordalio.managers.FavoritesManager
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.view
import fr.tordalio.tordalio.waitFor
import fr.tordalio.tordalio.waitForServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * Sets the text of the TextForm's inner editText directly; no key events are sent.
     */
    private fun TextForm.type(value: String) = editText.setText(value)

    @Before
    fun introAlreadySeen() {
        App.sharedPreferences.put("introShown", true)
    }

    /**
     * launchMain has already waited for the start-up requests, so only the tab switch is left to
     * wait for.
     */
    private fun openAccount(): MainActivity {
        val activity = launchMain().get()
        activity.bar.selectedItemId = R.id.account_graph
        waitFor { activity.currentFragment is AccountFragment }
        return activity
    }

    /**
     * The dialog is looked up by tag in the current fragment's parent manager. Waiting until it
     * has a view is needed because callers read its child views right after.
     */
    private fun MainActivity.authDialog(): AuthenticationDialogFragment {
        view<View>(R.id.connect_button).performClick()
        waitFor { currentFragment!!.parentFragmentManager.findFragmentByTag("authentication")?.view != null }
        return currentFragment!!.parentFragmentManager.findFragmentByTag("authentication") as AuthenticationDialogFragment
    }

    /** Account tab -> connection -> new client: a fresh account, signed in. */
    private fun signUp(activity: MainActivity, mail: String, password: String) {
        // The sign-in and sign-up pages live in the same dialog view; nav_to_sign_up switches to
        // the second, whose fields are found under layout_sign_up.
        val sheet = activity.authDialog().requireView()
        sheet.requireViewById<View>(R.id.nav_to_sign_up).performClick()
        val page = sheet.requireViewById<View>(R.id.layout_sign_up)
        page.requireViewById<TextForm>(R.id.mail).type(mail)
        page.requireViewById<TextForm>(R.id.password).type(password)
        page.requireViewById<TextForm>(R.id.confirm_password).type(password)
        page.requireViewById<View>(R.id.validate_button).performClick()
        // Returns only once the request has signed the user in; a refused sign-up makes this wait
        // fail after the default 10 seconds.
        waitFor { RMHttpRequestManager.isLoggedIn() }
    }

    /** Account tab -> connection: the demo user ([1, 4] in favourites) signs in. */
    private fun signInDemo(activity: MainActivity) {
        // Does not wait for the answer; callers wait for the login state or for a view that only
        // appears once signed in.
        val signIn = activity.authDialog().requireView().requireViewById<View>(R.id.layout_sign_in)
        signIn.requireViewById<TextForm>(R.id.mail).type("demo@tordalio.test")
        signIn.requireViewById<TextForm>(R.id.password).type("demo1234")
        signIn.requireViewById<View>(R.id.validate_button).performClick()
    }

    @Test
    fun signUpSignOutAndSignIn() {
        val activity = openAccount()
        // nanoTime makes the address new on every run, so the server creates the account instead
        // of refusing a duplicate.
        val mail = "u${System.nanoTime()}@t.test"
        signUp(activity, mail, "secret1")
        waitFor { activity.view<View>(R.id.second_section).visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.disconnect), activity.view<TordalioButton>(R.id.connect_button).text)

        // Sign out after confirming.
        activity.view<View>(R.id.connect_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !RMHttpRequestManager.isLoggedIn() }
        // Signed out, the second section of the account screen is hidden again.
        assertEquals(View.GONE, activity.view<View>(R.id.second_section).visibility)

        // A wrong password is refused with both fields flagged; the right one signs in.
        val signIn = activity.authDialog().requireView().requireViewById<View>(R.id.layout_sign_in)
        signIn.requireViewById<TextForm>(R.id.mail).type(mail)
        signIn.requireViewById<TextForm>(R.id.password).type("wrong")
        signIn.requireViewById<View>(R.id.validate_button).performClick()
        // The refusal is reported by a wrong_ids toast. The password field's error is a single
        // space, which flags the field without showing a message.
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.wrong_ids) }
        assertFalse(RMHttpRequestManager.isLoggedIn())
        assertEquals(" ", signIn.requireViewById<TextForm>(R.id.password).error)

        signIn.requireViewById<TextForm>(R.id.password).type("secret1")
        signIn.requireViewById<View>(R.id.validate_button).performClick()
        waitFor { RMHttpRequestManager.isLoggedIn() }
        waitFor { activity.view<View>(R.id.second_section).visibility == View.VISIBLE }
    }

    @Test
    fun formErrorsStayLocal() {
        // An invalid e-mail, a too long password, or different passwords, sends nothing and flags the fields.
        val activity = openAccount()
        val dialog = activity.authDialog().requireView()
        dialog.requireViewById<View>(R.id.nav_to_sign_up).performClick()
        val page = dialog.requireViewById<View>(R.id.layout_sign_up)
        page.requireViewById<TextForm>(R.id.mail).type("not-a-mail")
        // The address has no @, the password is 51 characters (one above the 1 to 50 range in the
        // expected error), and the confirmation differs from the password.
        page.requireViewById<TextForm>(R.id.password).type("a".repeat(51))
        page.requireViewById<TextForm>(R.id.confirm_password).type("abd")
        page.requireViewById<View>(R.id.validate_button).performClick()
        // One looper pass is enough because validation is local; no login follows.
        waitFor { true }
        assertEquals(activity.getString(R.string.invalid_mail), page.requireViewById<TextForm>(R.id.mail).error)
        assertEquals("Mot de passe invalide (1 à 50 caractères)", page.requireViewById<TextForm>(R.id.password).error)
        assertEquals(activity.getString(R.string.different_passwords), page.requireViewById<TextForm>(R.id.confirm_password).error)
        assertFalse(RMHttpRequestManager.isLoggedIn())
    }

    @Test
    fun forgottenPasswordSendsAMailOrTellsOfTheError() {
        val activity = openAccount()
        val sheet = activity.authDialog()
        sheet.requireView().requireViewById<View>(R.id.nav_to_forgotten_password).performClick()
        val page = sheet.requireView().requireViewById<View>(R.id.layout_forget_password)
        // An unknown address: the confirmation closes and the error is told.
        page.requireViewById<TextForm>(R.id.mail).type("nobody${System.nanoTime()}@t.test")
        page.requireViewById<View>(R.id.validate_button).performClick()
        // For an unknown address the request ends in a toast starting with an_error_occured, and
        // no dialog tagged confirmDialog is left open.
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith(activity.getString(R.string.an_error_occured)) == true }
        assertTrue(sheet.parentFragmentManager.findFragmentByTag("confirmDialog") == null)

        // Counts the password_reset entries in the server's message log before sending, so the
        // wait below sees a new one even if earlier tests sent some.
        val before = StubServer.get("/__messages").split("password_reset").size
        page.requireViewById<TextForm>(R.id.mail).type("demo@tordalio.test")
        page.requireViewById<View>(R.id.validate_button).performClick()
        waitFor { StubServer.get("/__messages").split("password_reset").size > before }
        val confirm = sheet.parentFragmentManager.findFragmentByTag("confirmDialog") as ConfirmDialogFragment
        waitFor { confirm.requireView().requireViewById<View>(R.id.main_text).isShown }
        // Both close a moment later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor { confirm.isRemoving || !confirm.isAdded }
        // The sheet is either removed or no longer showing its dialog.
        assertFalse(sheet.isAdded && sheet.dialog?.isShowing == true)
    }

    @Test
    fun addressAddedListedAndDeleted() {
        val activity = openAccount()
        signUp(activity, "u${System.nanoTime()}@t.test", "secret1")
        waitFor { activity.view<View>(R.id.informations_button).isShown }
        activity.view<View>(R.id.informations_button).performClick()
        waitFor { activity.currentFragment is MyInformationsFragment }
        val list = activity.view<RecyclerView>(R.id.addresses_recycler)
        // Three rows: row 0 is the address slot, showing the no-address row while the list is
        // empty, and rows 1 and 2 hold the buttons.
        waitFor { list.isShown && list.childCount == 3 }
        // The placeholder row opens an empty address form.
        list.getChildAt(0).performClick()
        waitFor { activity.currentFragment is NewInformationsFragment }
        activity.view<TextForm>(R.id.first_name).type("Léa")
        activity.view<TextForm>(R.id.last_name).type("Martin")
        activity.view<TextForm>(R.id.address).type("3 rue des Lilas")
        activity.view<TextForm>(R.id.zip_code).type("69003")
        activity.view<TextForm>(R.id.city).type("Lyon")
        activity.view<TextForm>(R.id.phone).type("0612345678")
        // Validating returns to MyInformationsFragment, which lists again from the server. The
        // wait on information_name makes sure the new address's row is seen, not the old empty
        // one.
        activity.view<View>(R.id.validate_button).performClick()
        waitFor { activity.currentFragment is MyInformationsFragment }
        val listed = activity.view<RecyclerView>(R.id.addresses_recycler)
        waitFor { listed.isShown && listed.childCount == 3 && listed.getChildAt(0).findViewById<View>(R.id.information_name) != null }
        assertEquals("Léa Martin", listed.getChildAt(0).requireViewById<android.widget.TextView>(R.id.information_name).text.toString())
        // Listed again from the server, the button rows are bound anew and keep one button each.
        assertEquals(listOf(1, 1), (1..2).map { (listed.getChildAt(it) as android.view.ViewGroup).childCount })

        // Swiped to the left, the address is deleted on the server: listed again, none is left.
        val row = listed.getChildAt(0)
        // The swipe runs at the row's vertical middle, from 90% of the width to 10% in ten moves
        // 40 ms apart. For example, move 5 is at 0.9 − 0.08 × 5 = 0.5 of the width at 200 ms, and
        // ACTION_UP comes at 440 ms.
        val y = (row.top + row.bottom) / 2f
        val start = SystemClock.uptimeMillis()
        // Every event shares the same downTime (start) and has eventTime start + t, with meta
        // state 0, dispatched straight to the RecyclerView.
        fun touch(action: Int, x: Float, t: Long) = listed.dispatchTouchEvent(MotionEvent.obtain(start, start + t, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, row.width * 0.9f, 0)
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, row.width * (0.9f - 0.08f * i), 40L * i)
        touch(MotionEvent.ACTION_UP, row.width * 0.1f, 440)
        // One second of looper time lets the swipe animation and the delete request's callbacks
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { listed.childCount == 3 && listed.getChildAt(0).findViewById<View>(R.id.information_name) == null }
        // The placeholder takes the address's row, once: its text and its arrow.
        val placeholder = listed.getChildAt(0) as android.view.ViewGroup
        // Two children, the text and its arrow, show the empty-list content was put in once.
        assertEquals(2, placeholder.childCount)
        assertEquals(activity.getString(R.string.no_address_available), (placeholder.getChildAt(0) as android.widget.TextView).text)
        // Leaving and reopening lists the addresses again from the server, so the null check
        // confirms the delete reached it.
        activity.onBackPressed()
        waitFor { activity.currentFragment is AccountFragment }
        activity.view<View>(R.id.informations_button).performClick()
        waitFor { activity.currentFragment is MyInformationsFragment }
        val again = activity.view<RecyclerView>(R.id.addresses_recycler)
        waitFor { again.isShown && again.childCount == 3 }
        assertEquals(null, again.getChildAt(0).findViewById<View>(R.id.information_name))
    }

    @Test
    fun passwordChangedOnlyWithTheCurrentOne() {
        val activity = openAccount()
        signUp(activity, "u${System.nanoTime()}@t.test", "secret1")
        waitFor { activity.view<View>(R.id.informations_button).isShown }
        activity.view<View>(R.id.informations_button).performClick()
        waitFor { activity.currentFragment is MyInformationsFragment }
        // change finds the button row whose first child is a TordalioButton reading new_password,
        // types the given current password and secret2, then validates without waiting for the
        // answer.
        fun change(current: String) {
            val list = activity.view<RecyclerView>(R.id.addresses_recycler)
            waitFor { list.isShown && list.childCount == 3 }
            (0 until list.childCount).map { (list.getChildAt(it) as android.view.ViewGroup).getChildAt(0) }
                .first { it is TordalioButton && it.text == activity.getString(R.string.new_password) }.performClick()
            waitFor { activity.currentFragment is NewPasswordOrMailFragment }
            activity.view<TextForm>(R.id.field_1).type(current)
            activity.view<TextForm>(R.id.field_2).type("secret2")
            activity.view<View>(R.id.validate_button).performClick()
        }
        // The first call uses the sign-up password, so the change is accepted and the screen goes
        // back with a modifications_saved toast.
        change("secret1")
        waitFor { activity.currentFragment is MyInformationsFragment }
        assertEquals(activity.getString(R.string.modifications_saved), ShadowToast.getTextOfLatestToast())
        // The old password no longer counts: the server refuses it and the field says so.
        change("secret1")
        waitFor { activity.view<TextForm>(R.id.field_1).error == activity.getString(R.string.invalid_password) }
        assertTrue(activity.currentFragment is NewPasswordOrMailFragment)
    }

    @Test
    fun favouritesOpenTheCardDetails() {
        val activity = openAccount()
        // The demo account holds [1, 4] as favourites on the server.
        signInDemo(activity)
        waitFor { activity.view<View>(R.id.favorites_button).isShown }
        activity.view<View>(R.id.favorites_button).performClick()
        waitFor { activity.currentFragment is MyFavoritesFragment }
        val grid = activity.view<RecyclerView>(R.id.favorites_recycler)
        waitFor { grid.isShown && grid.childCount > 0 }
        // The name is read before the tap and compared to card_name on the details screen, which
        // is waited for because it may fill in later.
        val name = grid.getChildAt(0).requireViewById<android.widget.TextView>(R.id.title).text.toString()
        grid.getChildAt(0).performClick()
        waitFor { activity.currentFragment is CardDetailsFragment }
        waitFor { activity.view<android.widget.TextView>(R.id.card_name).text.toString() == name }
    }

    @Test
    fun signingInBringsTheAccountsFavourites() {
        // Before: the favourites of a fresh account (none) are the local ones, then it signs out.
        var signedUp = false
        // Signs up through RMHttpRequestManager directly, without the UI; the callback's first
        // argument is the success flag the wait polls.
        RMHttpRequestManager.signUp("u${System.nanoTime()}@t.test", "secret1", false) { ok, _ -> signedUp = ok }
        waitFor { signedUp }
        launchMain()
        waitFor { !FavoritesManager.isInFavorites(1) }
        // Signed out again, so the demo sign-in below goes through the account tab.
        RMHttpRequestManager.signOut()

        // The demo user signs in from the account tab: the catalogue shows their favourites.
        val activity = openAccount()
        signInDemo(activity)
        waitFor { RMHttpRequestManager.isLoggedIn() }
        // Then the account's favourites come, with nothing shown on this tab.
        waitForServer()
        activity.bar.selectedItemId = R.id.home_graph
        waitFor { activity.currentFragment is HomeFragment }
        activity.findViewById<View>(R.id.card_layout)!!.performClick()
        waitFor { activity.currentFragment is CardCatalogFragment }
        val recycler = activity.view<RecyclerView>(R.id.catalog_recycler)
        waitFor { recycler.childCount > 1 }
        // Reads the heart checkbox at an adapter position. After tapping position 1 the server
        // list gains 2, so that row is model 2, which the demo account lacks, while position 0 is
        // already a favourite.
        val heart = { position: Int -> recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<CheckBox>(R.id.fav_button)!! }
        assertTrue(heart(0).isChecked)
        assertFalse(heart(1).isChecked)

        // The first heart tapped adds to the account's list on the server, which is then put back.
        val favourites = StubServer::favourites
        heart(1).performClick()
        // The new id is added at the end, giving 1, 4, 2; a second tap takes it off again.
        waitFor { favourites() == listOf(1, 4, 2) }
        heart(1).performClick()
        waitFor { favourites() == listOf(1, 4) }
    }

    @Test
    fun contactMessageReachesTheServer() {
        val activity = openAccount()
        activity.view<View>(R.id.contact_us_button).performClick()
        waitFor { activity.currentFragment is ContactUsFragment }
        activity.view<View>(R.id.mail_button).performClick()
        waitFor { activity.currentFragment is ContactFormFragment }
        // The nanoTime text is unique, so the log check matches only this message.
        val text = "Bonjour ${System.nanoTime()}"
        activity.view<TextForm>(R.id.name).type("Léa Martin")
        activity.view<TextForm>(R.id.phone).type("0612345678")
        activity.view<TextForm>(R.id.mail).type("lea@t.test")
        activity.view<android.widget.EditText>(R.id.content).setText(text)
        activity.view<View>(R.id.validate_button).performClick()
        waitFor { StubServer.get("/__messages").contains(text) }
        // The server's log holds the content after an "Android -" line; the \\n in the Kotlin
        // source is a literal backslash-n as escaped in the log text.
        assertTrue(StubServer.get("/__messages").contains("Android -\\n$text"))
    }

    @Test
    fun faqPageAndAboutUsOpen() {
        val activity = openAccount()
        activity.view<View>(R.id.faq_button).performClick()
        waitFor { activity.currentFragment is FaqFragment }
        activity.view<View>(R.id.my_order).performClick()
        waitFor { activity.currentFragment is FaqContentFragment }
        assertEquals(activity.getString(R.string.my_order), activity.view<android.widget.TextView>(R.id.toolbar_title).text.toString())
        // The FAQ page loads a French HTML asset into the WebView; the asset is also read to check
        // it exists and holds HTML.
        assertEquals("file:///android_asset/HtmlContents/fr/MyOrder.html", shadowOf(activity.view<WebView>(R.id.web_view)).lastLoadedUrl)
        assertTrue(activity.assets.open("HtmlContents/fr/MyOrder.html").reader().readText().contains("<html"))

        // About us opens the web site.
        activity.onBackPressed()
        activity.onBackPressed()
        waitFor { activity.currentFragment is AccountFragment }
        activity.view<View>(R.id.about_us_button).performClick()
        waitFor { activity.currentFragment is AboutUsFragment }
        activity.view<View>(R.id.about_us_button).performClick()
        // The about-us screen's button starts an activity whose data is the web_site string;
        // nextStartedActivity returns that recorded intent.
        assertEquals(activity.getString(R.string.web_site), shadowOf(activity).nextStartedActivity.dataString)
    }
}
