package fr.tordalio.tordalio.model.product.slots

import fr.tordalio.tordalio.model.product.Text

/**
 * Slot holding a text. Card pages use it as is; album pages use AlbumTextSlot.
 */
open class TextSlot(
    slotId: Int? = null,
    var text: Text,
    topPercentage: Float,
    leftPercentage: Float,
    widthPercentage: Float,
    heightPercentage: Float
) : Slot(slotId, topPercentage, leftPercentage, widthPercentage, heightPercentage) {

    /**
     * The text is copied too, so the copy can be edited on its own.
     */
    override fun copy(): TextSlot {
        return TextSlot(slotId, text.copy(), topPercentage, leftPercentage, widthPercentage, heightPercentage)
    }
}
