/*
 * Forwards RecyclerView scroll state changes to an optional PageEditorListener: it reports when
 * dragging starts and, once scrolling stops, the position found by the snap helper.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor

import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.fragments.editors.albumEditor.adapters.PageEditorListener

class CardEditorScrollListener (private val snapHelper: CardEditorSnapHelper, private var listener: PageEditorListener? = null): RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The reported position is -1 when the snap helper finds no snap view.
            listener?.scrollDidEnd(snapHelper.snapPosition)
        }
        else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            listener?.scrollDidBegin()
        }
    }

}
