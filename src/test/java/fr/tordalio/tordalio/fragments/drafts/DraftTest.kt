/*
 * Robolectric tests of the drafts tab. Cards and albums kept on the device and drafts saved on the
 * server by a signed-in account appear in one list, open in their own editor, and can be
 * duplicated and deleted in both places. Private helpers work the app the way a user does: they
 * switch bottom-navigation tabs, sign in through the account tab's dialog, open and rename a card,
 * open the drafts list, and read its rows. Every helper reads the shared activity field, so each
 * test must set it with launchMain before using them, and must set it again after a relaunch or
 * rotation. Server state is read straight from StubServer with the current access token.
 */
package fr.tordalio.tordalio.fragments.drafts

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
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
import fr.tordalio.tordalio.fragments.account.AccountFragment
import fr.tordalio.tordalio.fragments.catalog.cards.CardDetailsFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.AlbumEditorFragment
import fr.tordalio.tordalio.fragments.editors.cardEditor.CardEditorFragment
import fr.tordalio.tordalio.fragments.editors.cardEditor.openCardEditor
import fr.tordalio.tordalio.fragments.editors.cardEditor.settle
import fr.tordalio.tordalio.fragments.editors.cardEditor.toPapers
import fr.tordalio.tordalio.launchMain
import fr.tordalio.tordalio.turnClosing
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.storedProducts
import fr.tordalio.tordalio.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DraftTest {

    /**
     * Replaced whenever a test relaunches or rotates, so the helpers always act on the activity
     * now on screen.
     */
    private lateinit var activity: MainActivity

    /**
     * The search is limited to the current fragment's view, so an id that also exists elsewhere in
     * the activity is not matched. The !! fails if the id is absent.
     */
    private fun <T : View> view(id: Int): T = activity.currentFragment!!.requireView().findViewById<T>(id)!!

    private fun tab(id: Int) {
        // Setting selectedItemId acts like tapping that item in the bottom bar.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)!!.selectedItemId = id
        settle()
    }

    /**
     * The latest dialog shown is expected to be an AlertDialog, as the delete confirmation is.
     */
    private fun positiveButton() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)

    @Before
    fun introAlreadySeen() {
        // Runs before each test and stores introShown as true before any activity is launched.
        App.sharedPreferences.put("introShown", true)
    }

    /** Account tab -> connection -> sign in, or "new client" for a fresh account. */
    private fun signIn(mail: String, password: String, newAccount: Boolean = false) {
        tab(R.id.account_graph)
        waitFor { activity.currentFragment is AccountFragment }
        view<View>(R.id.connect_button).performClick()
        // The authentication dialog is found by tag in the same manager that shows it, and waited
        // for until its view exists.
        waitFor { activity.currentFragment!!.parentFragmentManager.findFragmentByTag("authentication")?.view != null }
        val dialog = activity.currentFragment!!.parentFragmentManager.findFragmentByTag("authentication")!!.requireView()
        // For a new account, the sign-up link switches the dialog to its sign-up page before any
        // field is filled.
        if (newAccount) dialog.findViewById<View>(R.id.nav_to_sign_up)!!.performClick()
        val page = dialog.findViewById<View>(if (newAccount) R.id.layout_sign_up else R.id.layout_sign_in)!!
        page.findViewById<TextForm>(R.id.mail)!!.editText.setText(mail)
        page.findViewById<TextForm>(R.id.password)!!.editText.setText(password)
        // Only the sign-up page has a confirm_password field.
        if (newAccount) page.findViewById<TextForm>(R.id.confirm_password)!!.editText.setText(password)
        page.findViewById<View>(R.id.validate_button)!!.performClick()
        // Success is judged by the request manager's login state, not by anything on screen.
        waitFor { RMHttpRequestManager.isLoggedIn() }
        settle()
    }

    /** Home -> cards -> first model -> personalise. */
    private fun openCardEditor(): CardEditorFragment {
        tab(R.id.home_graph)
        // Starting from the home tab lets the shared openCardEditor path run from home.
        return activity.openCardEditor()
    }

    /** The editor's title opens the name editor. */
    private fun rename(editor: CardEditorFragment): String {
        // nanoTime modulo 100000 gives a name such as "Carte 48213" that differs between runs, so
        // counting rows by name finds this card rather than a draft left by another run.
        val name = "Carte ${System.nanoTime() % 100000}"
        view<View>(R.id.toolbar_title).performClick()
        settle()
        // The name editor is a dialog tagged name_editor in the editor's parentFragmentManager.
        editor.parentFragmentManager.findFragmentByTag("name_editor")!!.requireView().let {
            it.findViewById<TextForm>(R.id.name_text_form)!!.editText.setText(name)
            it.findViewById<View>(R.id.validate_button)!!.performClick()
        }
        settle()
        return name
    }

    private fun drafts(): RecyclerView {
        tab(R.id.draft_graph)
        waitFor { activity.currentFragment is DraftFragment }
        // The list is read only after main_flipper has moved to its second child, waiting up to 20
        // 000 ms.
        waitFor(20_000) { view<ViewFlipper>(R.id.main_flipper).displayedChild == 1 }
        settle()
        return view(R.id.draft_recycler)
    }

    /** The names the list shows, row by row. */
    private fun names(list: RecyclerView) = list.adapter!!.let { adapter ->
        (0 until adapter.itemCount).map {
            // A fresh holder is created and bound for each position, so every row is read,
            // including those not on screen. An empty adapter gives an empty list.
            adapter.createViewHolder(list, adapter.getItemViewType(it)).also { holder -> adapter.bindViewHolder(holder, it) }
                .itemView.findViewById<TextView>(R.id.draft_name)!!.text.toString()
        }
    }

    /** The row showing [name], scrolled into view. */
    private fun row(list: RecyclerView, name: String): View {
        // indexOf picks the first row with that name. If the name is missing it gives -1, and the
        // !! below fails.
        val position = names(list).indexOf(name)
        list.scrollToPosition(position)
        settle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The account's cards the server keeps as drafts. */
    private fun serverCardIds(): List<Int> =
        JSONObject(StubServer.get("/tordalio/api/commons/userProducts?access_token=${RMHttpRequestManager.currentToken}"))
            .getJSONArray("cards").let { cards -> (0 until cards.length()).map { cards.getJSONObject(it).getJSONObject("params").getInt("modeluser_id") } }

    @Test
    fun savedAlbumAndCardAreListedAndOpenInTheirEditors() {
        activity = launchMain().get()
        // This account's seed holds the album "Nos 10 ans" and the card "Notre mariage".
        signIn("demo@tordalio.test", "demo1234")
        // A card kept on the device: the editor is left with its back button.
        val name = rename(openCardEditor())
        view<View>(R.id.back_button).performClick()
        waitFor { activity.currentFragment is CardDetailsFragment }

        // The local card and the account's drafts saved on the server (seed: an album and a card).
        var list = drafts()
        // containsAll checks the local card and both server drafts, whatever their order and
        // whatever other rows exist.
        assertTrue(names(list).containsAll(listOf(name, "Nos 10 ans", "Notre mariage")))

        // The account's draft says it is synchronised.
        val synced = row(list, "Nos 10 ans")
        assertTrue(synced.findViewById<TextView>(R.id.draft_sync_text)!!.let { it.isShown && it.text.isNotBlank() })
        synced.performClick()
        waitFor(20_000) { activity.currentFragment is AlbumEditorFragment }
        // The album editor must be open on the synchronised album itself.
        assertEquals("Nos 10 ans", (activity.currentFragment as AlbumEditorFragment).product.name)
        activity.onBackPressed()
        // drafts() switches back to the tab and waits for the list again, because leaving the
        // album editor does not land on the drafts tab.
        list = drafts()
        row(list, "Notre mariage").performClick()
        waitFor(20_000) { activity.currentFragment is CardEditorFragment }
        assertEquals("Notre mariage", view<TextView>(R.id.toolbar_title).text.toString())
        // The server id of the card just opened, which the next launch names.
        val cardId = (activity.currentFragment as CardEditorFragment).product.tordalioId!!

        // A push naming that card, tapped later: the app opens on it.
        activity = launchMain(Intent(App.context, MainActivity::class.java).putExtra("modeluser_id", "$cardId")).get()
        waitFor(20_000) { activity.currentFragment is CardEditorFragment }
        // The relaunched app must open the editor on that same card.
        assertEquals(cardId, (activity.currentFragment as CardEditorFragment).product.tordalioId)
    }

    @Test
    fun aDeletedDraftIsGoneLocallyAndOnTheServer() {
        activity = launchMain().get()
        // A fresh account, so the server holds no drafts before this test's card.
        signIn("u${System.nanoTime()}@t.test", "secret1", newAccount = true)
        // A card renamed, then saved on the server on the way to the papers.
        val editor = openCardEditor()
        val name = rename(editor)
        activity.toPapers(editor)
        val cardId = (editor.product as Card).tordalioId!!
        // toPapers gave the card a server id, and the server's card list contains it.
        assertTrue(serverCardIds().contains(cardId))

        // Listed once, local and server copies merged; duplicated, then the original deleted.
        val list = drafts()
        // Exactly one row although the card exists both on the device and on the server.
        assertEquals(1, names(list).count { it == name })
        // Opens the row's menu, a select_format dialog, and taps one of its buttons. row() takes
        // the first row with the name, so the delete acts on whichever copy is listed first.
        fun action(button: Int) {
            row(list, name).findViewById<View>(R.id.draft_menu)!!.performClick()
            settle()
            activity.currentFragment!!.parentFragmentManager.findFragmentByTag("select_format")!!.requireView()
                .findViewById<View>(button)!!.performClick()
            settle()
        }
        action(R.id.duplicate_button)
        // Duplicating keeps the name, so two rows match.
        waitFor { names(list).count { it == name } == 2 }
        action(R.id.delete_button)
        // Deleting asks for confirmation, and the positive button accepts it.
        positiveButton().performClick()
        settle()
        assertEquals(1, names(list).count { it == name })

        // The deleted id must leave both the device's stored products and the server. Each wait
        // retries until its condition holds.
        waitFor { storedProducts().none { it.tordalioId == cardId } }
        waitFor { !serverCardIds().contains(cardId) }
        // Nor does it come back from the server when the app starts again: the copy alone is left.
        val restarted = launchMain()
        activity = restarted.get()
        val listed = drafts()
        assertEquals(1, names(listed).count { it == name })
        // Turned with the copy's actions open, the list comes back without them.
        row(listed, name).findViewById<View>(R.id.draft_menu)!!.performClick()
        settle()
        // The menu is open when the screen turns. turnClosing returns the new activity, which the
        // helpers must use from now on.
        activity = restarted.turnClosing("select_format")
        assertEquals(1, names(drafts()).count { it == name })
    }
}
