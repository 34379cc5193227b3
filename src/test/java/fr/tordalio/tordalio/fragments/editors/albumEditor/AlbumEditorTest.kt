package fr.tordalio.tordalio.fragments.editors.albumEditor

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.extensions.put
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.currentFragment
import fr.tordalio.tordalio.fragments.home.HomeAlbumFragment
import fr.tordalio.tordalio.fragments.home.HomeFragment
import fr.tordalio.tordalio.fragments.other.SelectAlbumDialogFragment
import fr.tordalio.tordalio.launchMain
import fr.tordalio.tordalio.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
class AlbumEditorTest {

    @Test
    fun explore() {
        App.sharedPreferences.put("introShown", true)
        DevicePhotos.install(30)
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = launchMain().get()
        val home = activity.currentFragment as HomeFragment
        waitFor(30_000) { home.childFragmentManager.findFragmentByTag("f0")?.view != null }
        val sub = home.childFragmentManager.findFragmentByTag("f0")!!
        sub.requireView().findViewById<View>(R.id.hard_layout)!!.performClick()
        waitFor(30_000) { activity.currentFragment is HomeAlbumFragment }
        val homeAlbum = activity.currentFragment as HomeAlbumFragment
        homeAlbum.requireView().findViewById<View>(R.id.select_button)!!.performClick()
        waitFor(30_000) { (homeAlbum.parentFragmentManager.findFragmentByTag("select_format") as? SelectAlbumDialogFragment)?.let { d ->
            (SelectAlbumDialogFragment::class.java.getDeclaredField("albumsArray").apply { isAccessible = true }.get(d) as List<*>).isNotEmpty() } == true }
        val dialog = homeAlbum.parentFragmentManager.findFragmentByTag("select_format") as SelectAlbumDialogFragment
        val albums = SelectAlbumDialogFragment::class.java.getDeclaredField("albumsArray").apply { isAccessible = true }.get(dialog) as List<fr.tordalio.tordalio.model.product.album.Album>
        dialog.selectFormat("x", albums[0])
        waitFor { true }
        homeAlbum.requireView().findViewById<View>(R.id.design_button)!!.performClick()
        try { waitFor(20_000) { activity.currentFragment is AlbumEditorFragment } } catch (e: Throwable) {
            println("EXPLORE toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " cur=" + activity.currentFragment + " frags=" + homeAlbum.parentFragmentManager.fragments)
            throw e
        }
        val editor = activity.currentFragment as AlbumEditorFragment
        val picker = editor.parentFragmentManager.findFragmentByTag("photo_picker") as fr.tordalio.tordalio.fragments.editors.photoPicker.PhotoPickerDialog
        fun holder(f: androidx.fragment.app.Fragment?, id: Int, i: Int) = f?.view?.findViewById<RecyclerView>(id)?.findViewHolderForAdapterPosition(i)
        try { waitFor(30_000) { holder(picker.childFragmentManager.findFragmentByTag("galleryFragment"), R.id.collection_recycler, 0) != null } } catch (e: Throwable) {
            val g = picker.childFragmentManager.findFragmentByTag("galleryFragment")
            println("EXPLORE g=$g flip=${g?.view?.findViewById<android.widget.ViewFlipper>(R.id.view_flipper)?.displayedChild} n=${g?.view?.findViewById<RecyclerView>(R.id.collection_recycler)?.adapter?.itemCount}")
            throw e
        }
        holder(picker.childFragmentManager.findFragmentByTag("galleryFragment"), R.id.collection_recycler, 0)!!.itemView.performClick()
        waitFor(30_000) { holder(picker.childFragmentManager.findFragmentByTag("galleryContentFragment"), R.id.photo_recycler, 0) != null }
        val content = picker.childFragmentManager.findFragmentByTag("galleryContentFragment")!!
        content.requireView().findViewById<View>(R.id.select_all_button)!!.performClick()
        picker.requireView().findViewById<View>(R.id.validate_button)!!.performClick()
        waitFor(30_000) { editor.parentFragmentManager.findFragmentByTag("autofill")?.view != null }
        val autofill = editor.parentFragmentManager.findFragmentByTag("autofill")!!
        autofill.requireView().findViewById<View>(R.id.yes_button)!!.performClick()
        try { waitFor(60_000) { editor.parentFragmentManager.findFragmentByTag("autofill") == null } } finally {
            val album = activity.model.product as fr.tordalio.tordalio.model.product.album.Album
            println("EXPLORE photos=${album.photoArray.size} pages=${album.pageArray.size} placed=${album.pageArray.sumOf { p -> p.photoSlotArray.count { it.photo != null } }}")
        }
        val end = System.currentTimeMillis() + 5000
        waitFor(30_000) { System.currentTimeMillis() > end }
        println("EXPLORE fragments: " + activity.supportFragmentManager.fragments + " / " + editor.parentFragmentManager.fragments + " / " + editor.childFragmentManager.fragments)
    }
}
