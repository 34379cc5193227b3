/*
 * Robolectric tests drive the card catalogue and card details screens through the real activity,
 * and compare what those screens show with answers read straight from StubServer. The catalogue
 * test scrolls until every page is loaded, narrows the list with a filter and then a search,
 * clears the search, and rotates the screen with each sheet open. The details tests open a model
 * from a view intent, pick a variant and check that it reaches the card editor, toggle favourites
 * for a fresh account, and check that an unknown model leads back home. Expected names come from
 * serverNames, and assertListed compares them row by row. One test checks
 * ImageManager.generateThumb on its own.
 */
package fr.tordalio.tordalio.fragments.catalog

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.MainActivity
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.StubServer
import fr.tordalio.tordalio.currentFragment
import fr.tordalio.tordalio.fragments.catalog.cards.CardCatalogFragment
import fr.tordalio.tordalio.fragments.catalog.cards.CardDetailsFragment
import fr.tordalio.tordalio.fragments.editors.cardEditor.CardEditorFragment
import fr.tordalio.tordalio.fragments.home.HomeFragment
import fr.tordalio.tordalio.launchMain
import fr.tordalio.tordalio.turnClosing
import fr.tordalio.tordalio.managers.ImageManager
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.view
import fr.tordalio.tordalio.waitFor
import fr.tordalio.tordalio.waitForServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.net.URLEncoder

/**
 * RobolectricTestRunner runs these tests on the JVM against Robolectric's Android framework, so
 * activities, fragments and views are real objects.
 */
@RunWith(RobolectricTestRunner::class)
class CardCatalogTest {

    /** Every card model name the server gives for [query], all pages. */
    private fun serverNames(query: String): List<String> {
        val names = arrayListOf<String>()
        // Page 0 asks for the first page, the same one the catalogue shows before any scrolling.
        var page = 0
        do {
            // The query is appended raw after the page number, so the caller must start it with
            // "&" and URL-encode its values, as in "&search_string=rose".
            val json = JSONObject(StubServer.get("/tordalio/api/editor/v2/cardModels?pagination_id=$page$query"))
            val results = json.getJSONArray("results")
            (0 until results.length()).mapTo(names) { results.getJSONObject(it).getString("name") }
            // optInt gives 0 when next_pagination_id is absent, so the last page, which has no
            // next id, ends the loop. A next id of 0 also ends it.
            page = json.optInt("next_pagination_id")
        } while (page > 0)
        // Names keep the server's order and any duplicates, because assertListed compares the
        // lists in order.
        return names
    }

    /** Waits until [recycler] shows as many cards as [expected], then checks the names one by one. */
    private fun assertListed(expected: List<String>, recycler: RecyclerView) {
        // Waiting for at least one laid-out child as well as the right count means the recycler
        // has done a layout before the first scrollToPosition below.
        waitFor { recycler.adapter!!.itemCount == expected.size && recycler.childCount > 0 }
        val shown = expected.indices.map {
            // A RecyclerView keeps holders only for rows near the screen, so each position is
            // scrolled into view and waited for before its title is read.
            recycler.scrollToPosition(it)
            waitFor { recycler.findViewHolderForAdapterPosition(it) != null }
            recycler.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title)!!.text.toString()
        }
        // The whole list is compared in one assertion, so a wrong order fails just as a wrong name
        // does.
        assertEquals(expected, shown)
    }

    /**
     * Dialogs are looked up in the current fragment's parentFragmentManager, which is where this
     * screen's sheets are shown. The cast throws if the tag belongs to a fragment that is not a
     * DialogFragment.
     */
    private fun MainActivity.dialogView(tag: String): View {
        val manager = currentFragment!!.parentFragmentManager
        // The lambda looks the tag up again on every check, because the dialog fragment exists
        // only after the click that shows it has been processed.
        waitFor { manager.findFragmentByTag(tag)?.view != null }
        return (manager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    @Test
    fun pagesFiltersAndSearchChangeTheList() {
        val controller = launchMain()
        val activity = controller.get()
        // card_layout on the launch screen is the way into the catalogue.
        activity.findViewById<View>(R.id.card_layout)!!.performClick()
        waitFor { activity.currentFragment is CardCatalogFragment }
        val recycler = activity.view<RecyclerView>(R.id.catalog_recycler)

        // Reaching the bottom loads the next pages.
        val all = serverNames("")
        // The request without pagination_id returns the first page only. Because the full count is
        // larger, the catalogue must load more than one page.
        assertTrue(all.size > JSONObject(StubServer.get("/tordalio/api/editor/v2/cardModels")).getJSONArray("results").length())
        waitFor { recycler.childCount > 0 }
        // A model with several themes says so.
        assertTrue(recycler.getChildAt(0).findViewById<TextView>(R.id.more_colors)!!.let { it.isShown && it.text.isNotBlank() })
        // Each pass scrolls to the current last row, which is what makes the catalogue ask for the
        // next page. The wait ends once the adapter holds every name from every page.
        waitFor { recycler.scrollToPosition(recycler.adapter!!.itemCount - 1); recycler.adapter!!.itemCount == all.size }
        assertListed(all, recycler)

        // Filter: first bucket of the first section.
        activity.view<View>(R.id.filters_button).performClick()
        // sections is the outer list of the filter dialog, one row per filter section.
        val sections = activity.dialogView("filter_dialog").findViewById<RecyclerView>(R.id.filters_recycler)!!
        waitFor { sections.childCount > 0 }
        // Tapping the section row opens it and exposes its nested filter_recycler of buckets.
        sections.getChildAt(0).performClick()
        val buckets = sections.getChildAt(0).findViewById<RecyclerView>(R.id.filter_recycler)!!
        waitFor { buckets.childCount > 0 }
        buckets.getChildAt(0).performClick()
        activity.dialogView("filter_dialog").findViewById<View>(R.id.validate_button)!!.performClick()
        // The expected filter is written out by hand to match the first bucket of the first
        // section. It is URL-encoded because it travels as a query parameter.
        val filters = URLEncoder.encode("{\"event\":[\"naissance\"]}", "UTF-8")
        val filtered = serverNames("&search_filters=$filters")
        // The filter must narrow the list without emptying it.
        assertTrue(filtered.size in 1 until all.size)
        assertListed(filtered, recycler)
        // filter_count shows how many buckets are chosen, here 1.
        assertEquals("1", activity.view<TextView>(R.id.filter_count).text.toString())

        // Search, on top of the filter.
        activity.view<View>(R.id.search_button).performClick()
        val edit = activity.dialogView("search_dialog").findViewById<EditText>(R.id.edit_text)!!
        edit.setText("rose")
        // IME_ACTION_DONE submits the text the way the keyboard's done key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Both parameters are sent, so the expected result is the search applied on top of the
        // filter.
        val searched = serverNames("&search_string=rose&search_filters=$filters")
        // The search must narrow the filtered list again while still leaving at least one card.
        assertTrue(searched.size in 1 until filtered.size)
        assertListed(searched, recycler)
        // search_layout is the band that shows the active search.
        assertTrue(activity.view<View>(R.id.search_layout).isShown)

        // Clearing the search keeps the filter.
        activity.view<View>(R.id.search_cross).performClick()
        assertListed(filtered, recycler)

        // Turned with a sheet open, the screen comes back without the sheet, filters still there.
        var turned = activity
        // The search sheet is opened and rotated first, then the filter sheet on the activity that
        // the first rotation produced.
        for ((button, tag) in listOf(R.id.search_button to "search_dialog", R.id.filters_button to "filter_dialog")) {
            turned.view<View>(button).performClick()
            // The view is fetched only to wait until the sheet is really shown before the
            // rotation.
            turned.dialogView(tag)
            // turnClosing returns the recreated activity, so turned must be replaced each time.
            // The old activity's views are no longer on screen.
            turned = controller.turnClosing(tag)
        }
        assertTrue(turned.currentFragment is CardCatalogFragment)
        turned.view<View>(R.id.filters_button).performClick()
        // The filter sheet must open again after both rotations and fill its list of sections.
        waitFor { turned.dialogView("filter_dialog").findViewById<RecyclerView>(R.id.filters_recycler)!!.childCount > 0 }
    }

    @Test
    fun detailsShowVariantsAndPersonaliseTheChosenOne() {
        // A view intent for the details link of model 1 opens the details screen directly, without
        // going through the catalogue.
        val activity = launchMain(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tordalio.fr/cardModelDetailed/1"))).get()
        waitFor { activity.currentFragment is CardDetailsFragment }
        // The stub's JSON for model 1 gives the expected name, themes and thumbnail counts.
        val model = JSONObject(StubServer.get("/tordalio/api/editor/v2/cardModelDetailed/1"))
        val themes = model.getJSONArray("themes")
        val colors = activity.view<RecyclerView>(R.id.colors_recycler)
        // The name and the colour rows load asynchronously, so both are awaited before any
        // assertion.
        waitFor { activity.view<TextView>(R.id.card_name).text.isNotEmpty() && colors.childCount > 0 }
        assertEquals(model.getString("name"), activity.view<TextView>(R.id.card_name).text.toString())
        // The screen shows one colour row per entry in the themes array.
        assertEquals(themes.length(), colors.adapter!!.itemCount)
        // Signed out: no favourite toggle.
        assertEquals(View.GONE, activity.view<View>(R.id.card_fav).visibility)

        // The second variant, then personalise.
        colors.getChildAt(1).findViewById<View>(R.id.item_album_details_color)!!.performClick()
        // After the second colour is tapped, the images recycler holds as many items as that
        // theme's thumb_array.
        assertEquals(themes.getJSONObject(1).getJSONArray("thumb_array").length(), activity.view<RecyclerView>(R.id.images_recycler).adapter!!.itemCount)
        activity.view<View>(R.id.validate_button).performClick()
        // Opening the editor is given up to 20 000 ms.
        waitFor(20_000) { activity.currentFragment is CardEditorFragment }
        // The card in the activity's model takes the id of the theme at index 1, not the first
        // theme.
        assertEquals(themes.getJSONObject(1).getInt("id"), (activity.model.product as Card).themeId)

        // Back in the details, the variant chosen is still the one personalised.
        activity.view<View>(R.id.back_button).performClick()
        // The details screen is back only when it is the current fragment and its validate button
        // is shown.
        waitFor { activity.currentFragment is CardDetailsFragment && activity.view<View>(R.id.validate_button).isShown }
        waitForServer()
        activity.view<View>(R.id.validate_button).performClick()
        waitFor(20_000) { activity.currentFragment is CardEditorFragment }
        // The second trip to the editor must keep theme index 1, so coming back must not reset the
        // chosen variant.
        assertEquals(themes.getJSONObject(1).getInt("id"), (activity.model.product as Card).themeId)
    }

    @Test
    fun favouriteWhenSignedIn() {
        launchMain()
        var signedUp = false
        // The address built from nanoTime is new on each run, so the account starts with no
        // favourites. The callback's first argument reports success.
        RMHttpRequestManager.signUp("u${System.nanoTime()}@t.test", "secret123", false) { success, _ -> signedUp = success }
        waitFor { signedUp }
        // A function reference, not a value: each favourites() call reads the stub's current list.
        val favourites = StubServer::favourites
        val activity = launchMain(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tordalio.fr/cardModelDetailed/7"))).get()
        waitFor { activity.currentFragment is CardDetailsFragment }
        val fav = activity.view<CheckBox>(R.id.card_fav)
        waitFor { fav.isShown }
        assertFalse(fav.isChecked)
        fav.performClick()
        // Ticking stores exactly the deep-linked model id, 7, and ticking again at 178 removes it.
        waitFor { favourites() == listOf(7) }
        fav.performClick()
        waitFor { favourites().isEmpty() }

        // In the catalogue, scrolling down and back up changes no favourite: the first card's heart
        // ticked, then the second's, gives both.
        val catalogue = launchMain().get()
        catalogue.findViewById<View>(R.id.card_layout)!!.performClick()
        waitFor { catalogue.currentFragment is CardCatalogFragment }
        val recycler = catalogue.view<RecyclerView>(R.id.catalog_recycler)
        // The holder is looked up at each call, because scrolling recycles the holders. The !!
        // fails if that row is not laid out.
        val heart = { position: Int -> recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<CheckBox>(R.id.fav_button)!! }
        waitFor { recycler.childCount > 1 }
        heart(0).performClick()
        // Model id 1 is the first card in the catalogue.
        waitFor { favourites() == listOf(1) }
        // Large downward scrolls load every page and push the first rows off screen, so their
        // holders are recycled and later rebound.
        waitFor { recycler.scrollBy(0, 10_000); recycler.adapter!!.itemCount == serverNames("").size }
        // One scroll far beyond the top brings the first rows back.
        recycler.scrollBy(0, -100_000)
        waitFor { recycler.findViewHolderForAdapterPosition(1) != null }
        heart(1).performClick()
        // The expected list holds 1 and then 2. This shows that rebinding the first row neither
        // cleared its heart nor ticked the second row's heart.
        waitFor { favourites() == listOf(1, 2) }
    }

    @Test
    fun unknownModelClosesDetails() {
        // Model 999 is one the stub does not serve.
        val activity = launchMain(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tordalio.fr/cardModelDetailed/999"))).get()
        waitFor { activity.currentFragment is HomeFragment }
        // startsWith is used because the toast may add more text after the generic error message.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.an_error_occured)))
    }

    @Test
    fun aPortraitThumbKeepsItsShapeOnALandscapeBackground() {
        // The images are blank ARGB_8888 bitmaps, so only their sizes matter.
        fun image(width: Int, height: Int) = BitmapDrawable(RuntimeEnvironment.getApplication().resources, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))
        // A 600x800 portrait thumb on a 1000x500 landscape background.
        val thumb = ImageManager.generateThumb(image(600, 800), image(1000, 500)) as LayerDrawable
        // Layer 1 must keep 600/800 = 0.75 within 0.01, so it is scaled without being stretched to
        // the background's shape.
        assertEquals(0.75f, thumb.getLayerWidth(1).toFloat() / thumb.getLayerHeight(1), 0.01f)
    }
}
