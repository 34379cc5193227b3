/*
 * Page-by-page snapping that shifts the horizontal snap distance of view type 2 items in a
 * direction set by the parity of their adapter position, and that exposes the current snap
 * position. attachToRecyclerView must run first so that the stored RecyclerView is set.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor

import android.view.View

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.App

class CardEditorSnapHelper(private val marginPercent: Float = 0.3F): PagerSnapHelper(){

    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {

        // If no RecyclerView is attached, this falls back to 0, and viewType stays null, so no
        // shift is applied.
        val adapterPos = this.recyclerView?.getChildAdapterPosition(targetView) ?: 0

        val viewType = this.recyclerView?.adapter?.getItemViewType(adapterPos)

        val distance = super.calculateDistanceToFinalSnap(layoutManager, targetView)

        // pages of view type 2 are shifted by half the margin, to the left or right depending on their position
        if (viewType == 2) {
            // With a 1000 px screen width and a 0.3 marginPercent, the margin is 150 px: even
            // positions subtract 150 from the x distance and odd positions add 150.
            val margin: Float = App.screenWidth * this.marginPercent / 2
            if (adapterPos % 2 == 0) {
                distance?.get(0)?.let { x -> distance[0] = (x - margin).toInt() }
            }
            else {
                distance?.get(0)?.let { x -> distance[0] = (x + margin).toInt() }
            }
        }

        return distance
    }

    val snapPosition: Int get() {
        // Returns -1 if nothing is attached, there is no layout manager or no snap view is found.
        return recyclerView?.layoutManager?.let{findSnapView(it)?.let{this.recyclerView!!.layoutManager!!.getPosition(it)}} ?: -1
    }


}
