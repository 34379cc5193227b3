/*
 * Callback contract notified with the view that was tapped.
 */
package fr.tordalio.tordalio.customViews.slotViews

import android.view.View

interface SlotViewListener {
    fun onSlotViewTap(v: View)
}
