package fr.tordalio.tordalio.fragments.catalog.cards.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.extensions.dpToPx

/**
 * Even spacing of a grid of spanCount columns: space (dp) around every cell and on the outer edges,
 * so 2 columns and 10 dp give 10 dp on the sides and between the columns.
 */
class AlbumListItemDecoration(private val spanCount: Int, private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val spacing = space.dpToPx
        val column = position % spanCount

        // Each column gets an equal share of the (spanCount + 1) gaps.
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        if (position < spanCount) outRect.top = spacing
        outRect.bottom = spacing
    }
}
