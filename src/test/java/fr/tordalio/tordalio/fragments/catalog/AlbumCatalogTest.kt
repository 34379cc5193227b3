/*
 * Checks the album catalogue against the data the test server reads from albums.json. It covers
 * the soft-range designs and their order, the details screen with its colours and formats, the
 * chosen album reaching the editor, and an unknown design id. Screens are reached either through
 * the first page of the home tab or through a catalogAlbums link given to launchMain. rows scrolls
 * a RecyclerView one position at a time, so rows off screen are bound before they are read.
 */
package fr.tordalio.tordalio.fragments.catalog

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.MainActivity
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.currentFragment
import fr.tordalio.tordalio.fragments.catalog.albums.AlbumCatalogFragment
import fr.tordalio.tordalio.fragments.catalog.albums.AlbumDetailsFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.AlbumEditorFragment
import fr.tordalio.tordalio.fragments.home.HomeAlbumFragment
import fr.tordalio.tordalio.fragments.home.HomeFragment
import fr.tordalio.tordalio.launchMain
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.view
import fr.tordalio.tordalio.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AlbumCatalogTest {

    /** The row views of [recycler], in adapter order. */
    private fun rows(recycler: RecyclerView): List<View> = (0 until recycler.adapter!!.itemCount).map {
        recycler.scrollToPosition(it)
        waitFor { recycler.findViewHolderForAdapterPosition(it) != null }
        recycler.findViewHolderForAdapterPosition(it)!!.itemView
    }

    /** The app opened by a catalogAlbums/<designId> link, the first-launch intro closed. */
    private fun openDetails(designId: Int): MainActivity {
        // The link's last path segment is the design id to open; an intro dialog, if one is shown
        // in the nav host, is dismissed so it does not cover the details.
        val activity = launchMain(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tordalio.fr/catalogAlbums/$designId"))).get()
        val host = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
        (host.findFragmentByTag("introDialog") as? DialogFragment)?.dismiss()
        return activity
    }

    @Test
    fun designsListedInServerSortOrderOpenTheirDetails() {
        val activity = launchMain().get()
        val home = activity.currentFragment as HomeFragment
        // "f0" is the tag of the home fragment's first child fragment; its view must exist before
        // soft_layout can be tapped.
        waitFor { home.childFragmentManager.findFragmentByTag("f0")?.view != null }
        home.childFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<View>(R.id.soft_layout)!!.performClick()
        waitFor { activity.currentFragment is HomeAlbumFragment }
        // The soft range has its title and description; no album choice of its own: its designs are the way in.
        assertTrue(activity.view<TextView>(R.id.album_title).text.isNotBlank() && activity.view<TextView>(R.id.album_description).text.isNotBlank())
        assertEquals(View.GONE, activity.view<View>(R.id.select_button).visibility)
        activity.view<View>(R.id.design_button).performClick()
        waitFor { activity.currentFragment is AlbumCatalogFragment }
        val recycler = activity.view<RecyclerView>(R.id.catalog_recycler)
        waitFor { recycler.childCount > 0 }

        // The stand-in server lists them in its own order, not by "sort".
        val designs = JSONObject(File("stubs/server/data/albums.json").readText()).getJSONArray("designs")
        // The expected names come from the same file: designs with soft set, ordered by ascending
        // "sort", then mapped to their names.
        val expected = (0 until designs.length()).map { designs.getJSONObject(it) }
            .filter { it.optBoolean("soft") }.sortedBy { it.getInt("sort") }.map { it.getString("name") }
        val rows = rows(recycler)
        assertEquals(expected, rows.map { it.findViewById<TextView>(R.id.item_album_name)!!.text.toString() })
        // A design with several colours says so.
        assertTrue(rows.any { row -> row.findViewById<TextView>(R.id.item_album_more_colors)!!.let { it.visibility == View.VISIBLE && it.text.isNotBlank() } })

        rows.first().performClick()
        waitFor { activity.currentFragment is AlbumDetailsFragment }
        waitFor { activity.view<TextView>(R.id.toolbar_title).text.isNotEmpty() }
        assertEquals(expected.first(), activity.view<TextView>(R.id.toolbar_title).text.toString())
    }

    @Test
    fun albumChosenInDetailsReachesEditor() {
        // Design 1 is expected to show its title, 2 colours and 3 images for the first colour.
        val activity = openDetails(1)
        waitFor { activity.currentFragment is AlbumDetailsFragment }
        val details = activity.currentFragment as AlbumDetailsFragment
        waitFor { activity.view<TextView>(R.id.toolbar_title).text.isNotEmpty() }
        // Design 1: two colours; the first one's featuring images.
        assertEquals("Carnet de voyage", activity.view<TextView>(R.id.toolbar_title).text.toString())
        assertEquals(2, activity.view<RecyclerView>(R.id.colors_recycler).adapter!!.itemCount)
        assertEquals(3, activity.view<RecyclerView>(R.id.images_recycler).adapter!!.itemCount)

        // No format yet: a reminder, no editor.
        activity.view<View>(R.id.validate_button).performClick()
        assertEquals(activity.getString(R.string.please_select_format_size), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.currentFragment is AlbumDetailsFragment)

        // The second colour offers its own albums only.
        rows(activity.view(R.id.colors_recycler))[1].findViewById<View>(R.id.item_album_details_color)!!.performClick()
        waitFor { true }
        activity.view<View>(R.id.format_button).performClick()
        // A lambda, so each call looks the dialog tagged select_format up again once it has been
        // shown.
        val formats = { details.parentFragmentManager.findFragmentByTag("select_format")?.view?.findViewById<RecyclerView>(R.id.select_format_recycler) }
        waitFor { formats()?.findViewHolderForAdapterPosition(0) != null }
        // The second colour offers one format; choosing it sets selectedAlbum, whose themeId is
        // 102.
        assertEquals(1, formats()!!.adapter!!.itemCount)
        formats()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val chosen = details.selectedAlbum!!
        assertEquals(102, chosen.themeId)

        activity.view<View>(R.id.validate_button).performClick()
        // A 20 second limit, twice the default, is given for the editor to open.
        waitFor(20_000) { activity.currentFragment is AlbumEditorFragment }
        // The editor's model holds an Album with the same themeId as the one chosen.
        assertEquals(chosen.themeId, (activity.model.product as Album).themeId)
    }

    @Test
    fun unknownDesignClosesDetailsWithAnError() {
        // Design 999 is not in the data, so the details close back to HomeFragment with an
        // an_error_occured toast.
        val activity = openDetails(999)
        waitFor { activity.currentFragment is HomeFragment }
        assertEquals(activity.getString(R.string.an_error_occured), ShadowToast.getTextOfLatestToast())
    }
}
