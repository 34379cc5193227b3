/*
 * Describes an element placed on a page by left, top, width and height percentages, and turns a
 * photo slot's framing into offsets and a scale. computeScaleAndOffsetsOf compares the slot's
 * aspect ratio with the photo's orientation-adjusted ratio, then adjusts the framing's zoom and
 * pan values.
 */
package fr.tordalio.tordalio.model.product.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import fr.tordalio.tordalio.model.product.PhotoOrientation
import fr.tordalio.tordalio.model.product.album.RMModel.RMElementType
import fr.tordalio.tordalio.model.product.slots.PhotoSlot

import kotlin.math.min

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
open class RMElement (
        var type: RMElementType,
        @JsonProperty("left") var leftPercentage: Float,
        @JsonProperty("top") var topPercentage: Float,
        @JsonProperty("width") var widthPercentage: Float,
        @JsonProperty("height") var heightPercentage: Float,
) {
        /**
         * Returns null unless the slot has a photo, a related page and a framing.
         */
        open fun computeScaleAndOffsetsOf(slot: PhotoSlot): RMFraming? {
                if (slot.photo != null && slot.relatedPage != null && slot.photoFraming != null) {

                        // For example, a 1000x500 page with width and height at 0.5 gives 500 /
                        // 250 = 2.
                        val slotRatio = (slot.relatedPage!!.size.width * widthPercentage) / (slot.relatedPage!!.size.height * heightPercentage)
                        // TOP and BOTTOM use the photo size ratio as is, and every other
                        // orientation uses its inverse.
                        val photoRatio = when(slot.photo!!.orientation) {
                                PhotoOrientation.TOP, PhotoOrientation.BOTTOM -> {
                                        slot.photo!!.size.ratio.toFloat()
                                }
                                else -> {
                                        (1f / slot.photo!!.size.ratio.toFloat())
                                }
                        }

                        // When the photo is relatively narrower than the slot, the zoom shrinks by
                        // that ratio: slotRatio 2, photoRatio 1 and zoom 1 give 0.5.
                        val zoom = if (photoRatio < slotRatio) {
                                (slot.photoFraming!!.zoom) / (slotRatio / photoRatio)
                        } else {
                                (slot.photoFraming!!.zoom)
                        }

                        val defaultScale = (slotRatio / photoRatio)
                        val verticalZoom = zoom * defaultScale
                        // Both pans are scaled and clamped so that the offsets are never positive.
                        val finalPhotoFrameTop = min(slot.photoFraming!!.panY * verticalZoom, 0f)

                        val finalPhotoFrameLeft = min(slot.photoFraming!!.panX * zoom, 0f)



                        // Only LEFT and RIGHT divide the zoom by photoRatio.
                        val scale = if (slot.photo!!.orientation == PhotoOrientation.LEFT || slot.photo!!.orientation == PhotoOrientation.RIGHT) {
                                zoom / photoRatio
                        } else {
                                zoom
                        }


                        return RMFraming(finalPhotoFrameLeft, finalPhotoFrameTop, scale)
                } else {
                        return null
                }
        }

        /**
         * Always builds a plain RMElement with the same five values.
         */
        open fun copy(): RMElement {
                return RMElement(type, leftPercentage, topPercentage, widthPercentage, heightPercentage)
        }
}
