/*
 * Callbacks for slot taps, empty-area taps and scroll start and end; each has an empty default
 * body, so implementers override only what they need.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.adapters

import fr.tordalio.tordalio.model.product.slots.PhotoSlot
import fr.tordalio.tordalio.model.product.slots.TextSlot

interface PageEditorListener {
    fun onPhotoSlotTap(allowedRatio: Float, photoSlot: PhotoSlot?) {}
    fun onTextSlotTap(textSlot: TextSlot?) {}
    fun tapOnEmptyArea() {}
    fun scrollDidBegin() {}
    fun scrollDidEnd(position: Int) {}
}
