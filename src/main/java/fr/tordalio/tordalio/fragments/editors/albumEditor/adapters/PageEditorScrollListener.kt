/*
 * Relays RecyclerView scroll states to an optional listener, using the snap helper to report where
 * scrolling stopped.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.adapters

import androidx.recyclerview.widget.RecyclerView

internal class PageEditorScrollListener(private val snapHelper: PageEditorSnapHelper, private var listener: PageEditorListener? = null): RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            // SETTLING is ignored, so a fling reports its end only once idle; the position may be
            // NO_POSITION.
            RecyclerView.SCROLL_STATE_IDLE -> { this.listener?.scrollDidEnd(snapHelper.getSnapPosition()) }
            RecyclerView.SCROLL_STATE_DRAGGING -> { this.listener?.scrollDidBegin() }
        }
    }
}
