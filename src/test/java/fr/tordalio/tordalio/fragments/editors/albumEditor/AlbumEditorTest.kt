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
@org.robolectric.annotation.Config(qualifiers = "w320dp-h1000dp")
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
        val album = activity.model.product as fr.tordalio.tordalio.model.product.album.Album
        val organizer = editor.childFragmentManager.findFragmentByTag("f0")!!
        val recycler = organizer.requireView().findViewById<RecyclerView>(R.id.organizer_recycler)!!
        try { waitFor { recycler.findViewHolderForAdapterPosition(2) != null } } catch (e: Throwable) {
            println("EXPLORE rec w=${recycler.width} h=${recycler.height} n=${recycler.adapter?.itemCount} children=${recycler.childCount} lr=${recycler.isLayoutRequested} attached=${recycler.isAttachedToWindow} pager=${editor.requireView().findViewById<View>(R.id.editor_pager)!!.let { "${it.width}x${it.height}" }} root=${activity.window.decorView.let { "${it.width}x${it.height}" }}")
            (0 until recycler.childCount).forEach { println("EXPLORE child ${recycler.getChildAt(it).let { c -> "${c.top} ${c.height} ${recycler.getChildAdapterPosition(c)}" }}") }
            throw e
        }
        val before = album.pageArray.toList()
        val from = recycler.findViewHolderForAdapterPosition(1)!!.itemView
        val to = recycler.findViewHolderForAdapterPosition(2)!!.itemView
        println("EXPLORE rows h=${from.height} top=${from.top} to=${to.top} rec=${recycler.height}")
        val x = from.width / 2f
        val y0 = from.top + from.height / 2f
        val y1 = to.top + to.height / 2f + 5
        val down = android.os.SystemClock.uptimeMillis()
        recycler.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y0, 0))
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 200L))
        for (i in 1..10) {
            recycler.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0))
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        }
        recycler.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y1, 0))
        waitFor { true }
        println("EXPLORE moved=${album.pageArray.indexOf(before[0])},${album.pageArray.indexOf(before[1])},${album.pageArray.indexOf(before[2])} ")

        // cover -> text
        recycler.scrollToPosition(0)
        waitFor { recycler.findViewHolderForAdapterPosition(0) != null }
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.right_page)!!.performClick()
        waitFor { activity.currentFragment is fr.tordalio.tordalio.fragments.editors.albumEditor.coverEditor.CoverEditorFragment }
        val cover = activity.currentFragment!!
        waitFor { true }
        fun <T : View> find(v: View, c: Class<T>): T? = if (c.isInstance(v)) c.cast(v) else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), c) } }
        val slot = find(cover.requireView().findViewById<View>(R.id.front_page_view)!!, fr.tordalio.tordalio.customViews.slotViews.AlbumTextSlotView::class.java)!!
        val tt = android.os.SystemClock.uptimeMillis()
        slot.dispatchTouchEvent(android.view.MotionEvent.obtain(tt, tt, android.view.MotionEvent.ACTION_DOWN, 2f, 2f, 0))
        slot.dispatchTouchEvent(android.view.MotionEvent.obtain(tt, tt + 50, android.view.MotionEvent.ACTION_UP, 2f, 2f, 0))
        waitFor { activity.currentFragment is fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.AlbumTextEditorFragment }
        val textEditor = activity.currentFragment!!
        waitFor { true }
        val textView = find(textEditor.requireView().findViewById<View>(R.id.page_view_parent)!!, fr.tordalio.tordalio.customViews.slotViews.AlbumTextSlotView::class.java)!!
        textView.editText.setText("Été 2024")
        val tabs = textEditor.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.editor_tabs)!!
        tabs.getTabAt(1)!!.view.performClick()
        waitFor { holder(textEditor.childFragmentManager.findFragmentByTag("f1"), R.id.color_recycler, 1) != null }
        holder(textEditor.childFragmentManager.findFragmentByTag("f1"), R.id.color_recycler, 1)!!.itemView.let { (find(it, android.view.View::class.java)) }
        println("EXPLORE color holder=" + holder(textEditor.childFragmentManager.findFragmentByTag("f1"), R.id.color_recycler, 1)!!.itemView)
        tabs.getTabAt(2)!!.view.performClick()
        waitFor { textEditor.childFragmentManager.findFragmentByTag("f2")?.view != null }
        textEditor.childFragmentManager.findFragmentByTag("f2")!!.requireView().findViewById<View>(R.id.left_button)!!.performClick()
        tabs.getTabAt(3)!!.view.performClick()
        waitFor { holder(textEditor.childFragmentManager.findFragmentByTag("f3"), R.id.font_recycler, 3) != null }
        holder(textEditor.childFragmentManager.findFragmentByTag("f3"), R.id.font_recycler, 3)!!.itemView.performClick()
        textEditor.requireView().findViewById<View>(R.id.validate_button)!!.performClick()
        waitFor { activity.currentFragment === cover }
        cover.requireView().findViewById<View>(R.id.validate_button)!!.performClick()
        waitFor { activity.currentFragment is AlbumEditorFragment }
        val t = album.cover.frontPage.textSlotArray.first() as fr.tordalio.tordalio.model.product.album.AlbumTextSlot
        println("EXPLORE text=${t.text.value} font=${t.text.customFont} align=${t.horizontalAlign} color=${Integer.toHexString(t.color)}")
        // done -> options
        editor.requireView().findViewById<View>(R.id.validate_button)!!.performClick()
        waitFor { true }
        var seen = 0
        val deadline = System.currentTimeMillis() + 60_000
        while (activity.currentFragment !is fr.tordalio.tordalio.fragments.editors.albumEditor.options.OptionsFragment && System.currentTimeMillis() < deadline) {
            val d = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            if (d is androidx.appcompat.app.AlertDialog && d.isShowing) {
                println("EXPLORE alert: " + d.findViewById<android.widget.TextView>(android.R.id.message)?.text)
                (d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).takeIf { it.visibility == View.VISIBLE } ?: d.getButton(android.content.DialogInterface.BUTTON_NEUTRAL)).performClick()
                seen++
            }
            waitFor { true }
            Thread.sleep(100)
        }
        println("EXPLORE after done: cur=${activity.currentFragment} id=${album.tordalioId} uploaded=${album.isUploaded()} progress=${album.uploadProgress} frags=${editor.parentFragmentManager.fragments} toast=${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
        album.photoArray.take(3).forEach { println("EXPLORE photo ${it.tordalioId} ${it.source} ${it.fallbackSource}") }
        val end = System.currentTimeMillis() + 5000
        waitFor(30_000) { System.currentTimeMillis() > end }
        println("EXPLORE fragments: " + activity.supportFragmentManager.fragments + " / " + editor.parentFragmentManager.fragments + " / " + editor.childFragmentManager.fragments)
    }
}
