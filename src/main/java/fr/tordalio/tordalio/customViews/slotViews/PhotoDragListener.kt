/*
 * Callback contract receiving a view and its drag event, returning a Boolean.
 */
package fr.tordalio.tordalio.customViews.slotViews

import android.view.DragEvent
import android.view.View

interface PhotoDragListener {
    fun onPhotoDrag(v: View, event: DragEvent): Boolean
}
