/*
 * Lets an ItemTouchHelper swipe rows leftwards only: drag flags are 0 and onMove refuses every
 * move. While a row moves left, onChildDraw paints the exposed strip red with a bin at its right
 * edge, then lets the superclass move the row.
 */
package fr.tordalio.tordalio.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.R

/**
 * Swipe to the left to delete a row: a red background with a bin shows under the row. Subclasses
 * do the deletion in onSwiped.
 */
abstract class SwipeToDeleteCallback(context: Context) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * May be null. Then only the background is drawn.
     */
    private val deleteIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_delete)
    private val background = ColorDrawable(ContextCompat.getColor(context, R.color.tordalioRed))

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView

        // dX is negative while the row moves left. At rest it is 0 and nothing is drawn.
        if (dX < 0) {
            // Covers only the uncovered strip. For example, right 1080 and dX -200 give 880 to
            // 1080.
            background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            background.draw(c)

            deleteIcon?.let { icon ->
                val iconMargin = (itemView.height - icon.intrinsicHeight) / 2
                val iconTop = itemView.top + iconMargin
                val iconRight = itemView.right - iconMargin
                icon.setBounds(iconRight - icon.intrinsicWidth, iconTop, iconRight, iconTop + icon.intrinsicHeight)
                icon.draw(c)
            }
        }

        // Runs after the painting, so the row is drawn over the background.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
