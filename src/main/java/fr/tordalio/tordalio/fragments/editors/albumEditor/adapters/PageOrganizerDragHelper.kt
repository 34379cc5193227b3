/*
 * ItemTouchHelper callback that turns a long press on a page row into a vertical drag and reports
 * each step to the contract, which reorders its own data.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.adapters

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Moves the double pages of the page organizer up and down with a long press. Covers and buttons
 * cannot be dragged, and nothing is swiped.
 */
class PageOrganizerDragHelper(private val contract: ActionCompletionContract) : ItemTouchHelper.Callback() {

    /**
     * Called with adapter positions for each row the dragged page crosses.
     */
    interface ActionCompletionContract {
        fun onViewMoved(fromPosition: Int, toPosition: Int)
    }

    override fun isLongPressDragEnabled() = true

    override fun isItemViewSwipeEnabled() = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Any row type other than PAGE gets no movement flags, so no drag can start from it.
        if (viewHolder.itemViewType != PageOrganizerAdapter.PAGE) return 0
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    /**
     * Keeps a page from being dropped onto a cover or button row.
     */
    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = target.itemViewType == PageOrganizerAdapter.PAGE

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        contract.onViewMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        // Returning true makes ItemTouchHelper treat the swap as done and continue the drag from
        // the new position.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}
