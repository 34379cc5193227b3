package fr.tordalio.tordalio.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The same spacing, in pixels, around every item: one value for all sides or one per side.
 */
class SimpleItemDecoration(
    private val left: Int,
    private val top: Int = left,
    private val right: Int = left,
    private val bottom: Int = top
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}
