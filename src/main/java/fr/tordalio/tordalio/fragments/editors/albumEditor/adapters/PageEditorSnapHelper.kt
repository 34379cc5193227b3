/*
 * Snaps like LinearSnapHelper but shifts the horizontal distance for PageEditorAdapter.PAGE items,
 * even positions one way and odd the other; it keeps the attached RecyclerView to read item types
 * and report the snap position.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.adapters

import android.view.View

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.App

internal class PageEditorSnapHelper(private val marginPercent: Float = 0.30f): LinearSnapHelper() {
    private var recyclerView: androidx.recyclerview.widget.RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun calculateDistanceToFinalSnap(layoutManager: androidx.recyclerview.widget.RecyclerView.LayoutManager, targetView: View): IntArray? {
        val adapterPosition = this.recyclerView?.getChildAdapterPosition(targetView) ?: 0
        val itemType = this.recyclerView?.adapter?.getItemViewType(adapterPosition)
        var array = super.calculateDistanceToFinalSnap(layoutManager, targetView)

        if(itemType != null && itemType == PageEditorAdapter.PAGE) { // Si le type de page est un DOUBLE LAYOUT
            // With the default 0.30 and a 1000 px screen width, margin is 150 px, subtracted for
            // even positions and added for odd ones.
            var margin = (App.screenWidth * marginPercent) / 2
            if(adapterPosition % 2 == 0) {
                margin *= -1
            }
            array?.set(0, (array[0] + margin).toInt())
        }

        return array
    }

    /**
     * Returns the position of the view the helper would snap to now, or NO_POSITION when nothing
     * is attached or found.
     */
    fun getSnapPosition(): Int {
        this.recyclerView?.layoutManager?.let { lm ->
            val snapView = this.findSnapView(lm) ?: return RecyclerView.NO_POSITION
            return lm.getPosition(snapView)
        }
        return RecyclerView.NO_POSITION
    }
}
