/*
 * These Robolectric tests drive MainActivity through the home screen: the server's advice pager,
 * the intro dialog that shows only once, the album range leading to the editor and back to a draft
 * shortcut, and the rate-the-app dialog that follows a purchase. Each test sets its flags in
 * App.sharedPreferences before launchMain, because the activity reads them when it starts. The
 * tests then follow the app from one screen to the next through activity.currentFragment, with
 * waitFor guarding every step that appears later.
 */
package fr.tordalio.tordalio.fragments.home

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.MainActivity
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.currentFragment
import fr.tordalio.tordalio.extensions.put
import fr.tordalio.tordalio.fragments.editors.albumEditor.AlbumEditorFragment
import fr.tordalio.tordalio.fragments.other.SelectAlbumDialogFragment
import fr.tordalio.tordalio.fragments.other.TutoFragment
import fr.tordalio.tordalio.launchMain
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.album.CoverType
import fr.tordalio.tordalio.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /** The album page of the home pager, once its view is there. */
    private fun MainActivity.albumPage(): Fragment {
        // The cast assumes that HomeFragment is the destination shown when the activity is
        // launched.
        val home = currentFragment as HomeFragment
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, so "f0"
        // is the album page. Its view exists only after the pager has laid it out, which is why
        // the code waits for it.
        waitFor { home.childFragmentManager.findFragmentByTag("f0")?.view != null }
        // The !! relies on the wait above having found the fragment.
        return home.childFragmentManager.findFragmentByTag("f0")!!
    }

    private fun Fragment.click(id: Int) {
        // The !! makes the test fail at once if the fragment's view has no such id.
        requireView().findViewById<View>(id)!!.performClick()
    }

    @Test
    fun homeShowsTheServerAdvices() {
        // Without this flag the intro dialog opens at launch (see introShowsOnce) and would sit on
        // top of the home screen.
        App.sharedPreferences.put("introShown", true)
        val page = launchMain().get().albumPage()
        val pager = page.requireView().findViewById<ViewPager2>(R.id.advice_pager)!!
        // Pages are looked up by "f" plus getItemId(position) rather than the position itself. The
        // result is null until that page's view and title exist, so callers can wait on it.
        fun title(position: Int) = page.childFragmentManager.findFragmentByTag("f" + pager.adapter!!.getItemId(position))
            ?.view?.findViewById<TextView>(R.id.advice_title)?.text?.toString()

        // The server's valid advices (rated 4 or more) come first, four pages in all.
        waitFor { title(0) == "« Un album magnifique »" }
        // Four pages in total: for example, two valid advices would come first and fill the first
        // two positions.
        assertEquals(4, pager.adapter!!.itemCount)
        // smoothScroll is false, so the pager jumps straight to page 3 without animating through
        // pages 1 and 2.
        pager.setCurrentItem(3, false)
        waitFor { title(3) != null }
        assertEquals("« Cadeau réussi »", title(3))
    }

    @Test
    fun introShowsOnce() {
        val activity = launchMain().get()
        // The intro dialog is added to the parent fragment manager of the current fragment, under
        // the tag "introDialog".
        val host = activity.currentFragment!!.parentFragmentManager
        val intro = host.findFragmentByTag("introDialog") as IntroDialogFragment
        // requireDialog throws if the fragment is not currently backed by a dialog.
        assertTrue(intro.requireDialog().isShowing)

        // The last page's start button closes it.
        val pager = intro.requireView() as ViewPager2
        // Position 3 is the last of four pages, and it is the one that holds the start button.
        assertEquals(4, pager.adapter!!.itemCount)
        pager.setCurrentItem(3, false)
        waitFor { intro.childFragmentManager.findFragmentByTag("f3")?.view != null }
        intro.childFragmentManager.findFragmentByTag("f3")!!.click(R.id.start_button)
        // Dismissing the dialog removes its fragment from the manager, so the lookup by tag
        // returns null.
        waitFor { host.findFragmentByTag("introDialog") == null }

        // A second launch reads the same App.sharedPreferences, so whatever the start button
        // recorded survives and no intro dialog is added.
        val again = launchMain().get()
        assertNull(again.currentFragment!!.parentFragmentManager.findFragmentByTag("introDialog"))
    }

    @Test
    fun albumRangeOpensTheEditorForTheChosenCoverType() {
        App.sharedPreferences.put("introShown", true)
        val activity = launchMain().get()
        // The hard layout is chosen here, and that choice is asserted later as CoverType.HARD in
        // the editor's model.
        activity.albumPage().click(R.id.hard_layout)
        waitFor { activity.currentFragment is HomeAlbumFragment }
        val range = activity.currentFragment as HomeAlbumFragment

        // No format chosen yet: the user is asked for one.
        range.click(R.id.design_button)
        assertEquals(activity.getString(R.string.please_select_format_size), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.currentFragment is HomeAlbumFragment)

        range.click(R.id.select_button)
        // A lambda is used so the dialog and its list are looked up again on every call, because
        // neither exists right after the click.
        val recycler = { (range.parentFragmentManager.findFragmentByTag("select_format") as SelectAlbumDialogFragment?)
            ?.view?.findViewById<RecyclerView>(R.id.select_format_recycler) }
        waitFor { recycler()?.findViewHolderForAdapterPosition(0) != null }
        // The first format in the list, at adapter position 0, is picked.
        recycler()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { true }
        // A bold format label is the only sign on screen that a format has now been chosen.
        assertEquals(Typeface.BOLD, range.requireView().findViewById<TextView>(R.id.format_text)!!.typeface.style)

        range.click(R.id.design_button)
        waitFor(20_000) { activity.currentFragment is AlbumEditorFragment }
        // activity.model.product holds the product that the editor works on.
        assertEquals(CoverType.HARD, (activity.model.product as Album).cover.type)
        val editor = activity.currentFragment as AlbumEditorFragment

        // The editor's tutorial button shows the organizer's two pages; the cross closes them.
        editor.click(R.id.tuto_button)
        // This is taken right after the click, so it is the tutorial's dialog.
        val tuto = ShadowDialog.getLatestDialog()
        // The tutorial pages are children of the editor's fragment manager, even though they are
        // displayed inside the dialog.
        waitFor { editor.childFragmentManager.fragments.any { it is TutoFragment && it.view != null } }
        val tutoPage = editor.childFragmentManager.fragments.first { it is TutoFragment }
        assertEquals(2, tuto.findViewById<ViewPager2>(R.id.tuto_pager)!!.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.tuto_2_title_1), tutoPage.requireView().findViewById<TextView>(R.id.title)!!.text.toString())
        tuto.findViewById<View>(R.id.tuto_close)!!.performClick()
        assertFalse(tuto.isShowing)

        // Leaving the editor keeps the album as a draft: home offers a shortcut that opens it.
        editor.click(R.id.back_button)
        // The first back press returns to the album range, and the next one returns to home.
        waitFor { activity.currentFragment is HomeAlbumFragment }
        activity.currentFragment!!.click(R.id.back_button)
        waitFor { activity.currentFragment is HomeFragment }
        val home = activity.currentFragment!!
        // The draft shortcut only becomes visible once home knows about the album that was left in
        // the editor.
        waitFor { home.requireView().findViewById<View>(R.id.last_draft_button)!!.visibility == View.VISIBLE }
        home.click(R.id.last_draft_button)
        waitFor(20_000) { activity.currentFragment is AlbumEditorFragment }
        // Opening the draft selects the drafts tab in the bottom navigation bar.
        assertEquals(R.id.draft_graph, activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)!!.selectedItemId)
    }

    @Test
    fun afterAPurchaseHomeAsksToRateTheApp() {
        App.sharedPreferences.put("introShown", true)
        // With this flag set, the rate dialog is shown as soon as the activity launches.
        App.sharedPreferences.put("clientMadePurchase", true)
        val controller = launchMain()
        val rate = ShadowDialog.getLatestDialog()
        assertTrue(rate.isShowing)
        rate.findViewById<View>(R.id.later_button)!!.performClick()
        waitFor { true }
        assertFalse(rate.isShowing)
        // The default value is true, so this assertion only passes if the key was actually stored
        // as false after pressing "later".
        assertFalse(App.sharedPreferences.getBoolean("clientMadePurchase", true))

        // A later purchase asks again, until the user says not to.
        App.sharedPreferences.put("clientMadePurchase", true)
        // pause().resume() runs the resume path again, which checks the flag once more and creates
        // a new dialog instance.
        controller.pause().resume()
        val again = ShadowDialog.getLatestDialog()
        assertTrue(again !== rate && again.isShowing)
        again.findViewById<View>(R.id.dont_ask_again_button)!!.performClick()
        App.sharedPreferences.put("clientMadePurchase", true)
        controller.pause().resume()
        // The same dialog is still the latest one, which proves that no new rate dialog was
        // created after "don't ask again".
        assertSame(again, ShadowDialog.getLatestDialog())
    }
}
