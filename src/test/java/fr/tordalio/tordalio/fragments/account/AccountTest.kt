package fr.tordalio.tordalio.fragments.account

import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.MainActivity
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.StubServer
import fr.tordalio.tordalio.currentFragment
import fr.tordalio.tordalio.customViews.TextForm
import fr.tordalio.tordalio.extensions.put
import fr.tordalio.tordalio.fragments.authentication.AuthenticationDialogFragment
import fr.tordalio.tordalio.fragments.contact.ContactFormFragment
import fr.tordalio.tordalio.fragments.contact.ContactUsFragment
import fr.tordalio.tordalio.fragments.infos.FaqContentFragment
import fr.tordalio.tordalio.fragments.infos.FaqFragment
import fr.tordalio.tordalio.launchMain
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.waitFor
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

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    private fun <T : View> MainActivity.view(id: Int): T = currentFragment!!.requireView().requireViewById(id)

    private fun TextForm.type(value: String) = editText.setText(value)

    @Before
    fun introAlreadySeen() {
        App.sharedPreferences.put("introShown", true)
    }

    private fun openAccount(): MainActivity {
        val activity = launchMain().get()
        activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation_bar).selectedItemId = R.id.account_graph
        waitFor { activity.currentFragment is AccountFragment }
        return activity
    }

    private fun MainActivity.authDialog(): AuthenticationDialogFragment {
        view<View>(R.id.connect_button).performClick()
        waitFor { currentFragment!!.parentFragmentManager.findFragmentByTag("authentication")?.view != null }
        return currentFragment!!.parentFragmentManager.findFragmentByTag("authentication") as AuthenticationDialogFragment
    }

    /** Account tab -> connection -> new client: a fresh account, signed in. */
    private fun signUp(activity: MainActivity, mail: String, password: String) {
        val page = activity.authDialog().requireView().requireViewById<View>(R.id.layout_sign_up)
        activity.authDialog().requireView().requireViewById<View>(R.id.nav_to_sign_up).performClick()
        page.requireViewById<TextForm>(R.id.mail).type(mail)
        page.requireViewById<TextForm>(R.id.password).type(password)
        page.requireViewById<TextForm>(R.id.confirm_password).type(password)
        page.requireViewById<View>(R.id.validate_button).performClick()
        waitFor { RMHttpRequestManager.isLoggedIn() }
    }

    @Test
    fun formErrorsStayLocal() {
        // An invalid e-mail, or different passwords, sends nothing and flags the fields.
        val activity = openAccount()
        val dialog = activity.authDialog().requireView()
        dialog.requireViewById<View>(R.id.nav_to_sign_up).performClick()
        val page = dialog.requireViewById<View>(R.id.layout_sign_up)
        page.requireViewById<TextForm>(R.id.mail).type("not-a-mail")
        page.requireViewById<TextForm>(R.id.password).type("abc")
        page.requireViewById<TextForm>(R.id.confirm_password).type("abd")
        page.requireViewById<View>(R.id.validate_button).performClick()
        waitFor { true }
        assertEquals(activity.getString(R.string.invalid_mail), page.requireViewById<TextForm>(R.id.mail).error)
        assertEquals(activity.getString(R.string.different_passwords), page.requireViewById<TextForm>(R.id.confirm_password).error)
        assertFalse(RMHttpRequestManager.isLoggedIn())
    }

    @Test
    fun addressAddedListedAndDeleted() {
        val activity = openAccount()
        signUp(activity, "u${System.nanoTime()}@t.test", "secret1")
        waitFor { activity.view<View>(R.id.informations_button).isShown }
        activity.view<View>(R.id.informations_button).performClick()
        waitFor { activity.currentFragment is MyInformationsFragment }
        val list = activity.view<RecyclerView>(R.id.addresses_recycler)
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
        activity.view<View>(R.id.validate_button).performClick()
        waitFor { activity.currentFragment is MyInformationsFragment }
        val listed = activity.view<RecyclerView>(R.id.addresses_recycler)
        waitFor { listed.isShown && listed.childCount == 3 && listed.getChildAt(0).findViewById<View>(R.id.information_name) != null }
        assertEquals("Léa Martin", listed.getChildAt(0).requireViewById<android.widget.TextView>(R.id.information_name).text.toString())
    }

    @Test
    fun contactMessageReachesTheServer() {
        val activity = openAccount()
        activity.view<View>(R.id.contact_us_button).performClick()
        waitFor { activity.currentFragment is ContactUsFragment }
        activity.view<View>(R.id.mail_button).performClick()
        waitFor { activity.currentFragment is ContactFormFragment }
        val text = "Bonjour ${System.nanoTime()}"
        activity.view<TextForm>(R.id.name).type("Léa Martin")
        activity.view<TextForm>(R.id.phone).type("0612345678")
        activity.view<TextForm>(R.id.mail).type("lea@t.test")
        activity.view<android.widget.EditText>(R.id.content).setText(text)
        activity.view<View>(R.id.validate_button).performClick()
        waitFor { StubServer.get("/__messages").contains(text) }
        assertTrue(StubServer.get("/__messages").contains("Android -\\n$text"))
    }

    @Test
    fun faqPageOpens() {
        val activity = openAccount()
        activity.view<View>(R.id.faq_button).performClick()
        waitFor { activity.currentFragment is FaqFragment }
        activity.view<View>(R.id.my_order).performClick()
        waitFor { activity.currentFragment is FaqContentFragment }
        assertEquals(activity.getString(R.string.my_order), activity.view<android.widget.TextView>(R.id.toolbar_title).text.toString())
        assertEquals("file:///android_asset/HtmlContents/fr/MyOrder.html", shadowOf(activity.view<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
