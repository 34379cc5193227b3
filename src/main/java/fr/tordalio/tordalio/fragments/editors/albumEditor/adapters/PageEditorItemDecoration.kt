package fr.tordalio.tordalio.fragments.editors.albumEditor.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.App

/**
 * marginPercent is a share of screen width, so 0.3 on a 1080 px screen gives 324 px.
 */
class PageEditorItemDecoration(private val marginPercent: Float = 0.3f) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        /* Get the view type for offsetting */
        val viewType = adapter?.getItemViewType(position)
        val marginPx = (App.screenWidth * marginPercent).toInt()
        /* Check if item is back or front cover */
        if (viewType == null || viewType != PageEditorAdapter.PAGE) {
            /* Apply half the margin in each side (middle of the screen for the cover) */
            val halfMargin = marginPx / 2
            outRect.set(halfMargin, 0, halfMargin, 0)
        } else {
            /* Apply the margin depending on the index of the page (page is left or right) */
            when {
                // Pages sit at positions 1..n, so the first page (odd) is a right-hand page with a
                // left margin, as in an open book.
                position % 2 == 0 -> {
                    /* The page is left (margin right) */
                    outRect.set(0, 0, marginPx, 0)
                }
                else -> {
                    /* The page is right (margin left) */
                    outRect.set(marginPx, 0, 0, 0)
                }
            }
        }
    }
}
