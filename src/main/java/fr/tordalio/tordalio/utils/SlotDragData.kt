/*
 * Wraps one PhotoSlotView in a data class, as a drag payload.
 */
package fr.tordalio.tordalio.utils

import fr.tordalio.tordalio.customViews.slotViews.PhotoSlotView

data class SlotDragData(
    val photoSlot : PhotoSlotView
)
