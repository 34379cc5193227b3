package fr.tordalio.tordalio.model.product.slots

import com.fasterxml.jackson.annotation.JsonIgnore
import fr.tordalio.tordalio.model.product.Page
import java.io.Serializable

/**
 * Rectangle of a page holding a photo or a text. Percentages are fractions of the full page size
 * (margins included); the "true" ones are fractions of the page without its margins, which is
 * what a page view shows.
 */
abstract class Slot(
    var slotId: Int? = null,
    var topPercentage: Float,
    var leftPercentage: Float,
    var widthPercentage: Float,
    var heightPercentage: Float
) : Serializable {

    /**
     * Page holding this slot, set by the page itself (setUpSlotsRelatedPage).
     */
    @get:JsonIgnore
    @Transient
    var relatedPage: Page? = null

    /**
     * Set on slots shown as layout models; their views do not load any content.
     */
    @get:JsonIgnore
    var isTemplate: Boolean = false

    /**
     * Width over height of the slot on its page, e.g. a page 300x200 and 0.5x0.5 slot gives 1.5.
     * Without a page, the percentages alone are compared.
     */
    @get:JsonIgnore
    val ratio: Float
        get() = relatedPage?.let { (it.size.width * widthPercentage) / (it.size.height * heightPercentage) }
            ?: (widthPercentage / heightPercentage)

    /**
     * Same bounds as Photo.compatibleSlotFormat, so a photo goes into a slot of its own format.
     */
    @get:JsonIgnore
    val format: Format
        get() = when {
            ratio > 0.9 && ratio < 1.1 -> Format.SQUARE
            ratio <= 0.9 -> Format.PORTRAIT
            else -> Format.LANDSCAPE
        }

    @get:JsonIgnore
    val trueTopPercentage: Float
        get() = (topPercentage - verticalMargin) / (1 - 2 * verticalMargin)

    @get:JsonIgnore
    val trueLeftPercentage: Float
        get() = (leftPercentage - horizontalMargin) / (1 - 2 * horizontalMargin)

    @get:JsonIgnore
    val trueWidthPercentage: Float
        get() = widthPercentage / (1 - 2 * horizontalMargin)

    @get:JsonIgnore
    val trueHeightPercentage: Float
        get() = heightPercentage / (1 - 2 * verticalMargin)

    private val horizontalMargin: Float get() = relatedPage?.size?.horizontalMarginPercentage ?: 0f

    private val verticalMargin: Float get() = relatedPage?.size?.verticalMarginPercentage ?: 0f

    abstract fun copy(): Slot
}
