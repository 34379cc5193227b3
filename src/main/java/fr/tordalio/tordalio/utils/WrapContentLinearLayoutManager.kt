package fr.tordalio.tordalio.utils

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager that survives the list changing under a layout pass (RecyclerView's
 * "Inconsistency detected" IndexOutOfBoundsException): the pass is dropped and the next one
 * lays the items out.
 */
class WrapContentLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("WrapContentLinearLayoutManager", "Inconsistent layout pass : ${e.message}")
        }
    }

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
