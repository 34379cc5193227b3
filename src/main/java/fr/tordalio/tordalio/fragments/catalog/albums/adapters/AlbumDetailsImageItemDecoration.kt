package fr.tordalio.tordalio.fragments.catalog.albums.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.extensions.dpToPx

/**
 * Gap of spacingDp between the images of a vertical list; the last image has none below it.
 */
class AlbumDetailsImageItemDecoration(private val spacingDp: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val itemCount = parent.adapter?.itemCount ?: 0
        outRect.bottom = if (position < itemCount - 1) spacingDp.dpToPx else 0
    }
}
