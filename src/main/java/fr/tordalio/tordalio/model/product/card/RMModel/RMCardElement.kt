/*
 * Converts editor photo and text slots into card elements that Jackson serializes, leaving out
 * null fields. For a photo slot, the companion builder copies placement and photo attributes, then
 * runs computeScaleAndOffsetsOf to turn the slot's zoom and pan into percentage offsets and a
 * scale stored on the element. For a text slot, it walks the styled text line by line and
 * character by character. Paragraph spans supply alignment and spacing, character spans supply
 * size, font, color and letter spacing, and each line becomes one text entry.
 */
package fr.tordalio.tordalio.model.product.card.RMModel

import android.text.Layout

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import fr.tordalio.tordalio.extensions.toHexString
import fr.tordalio.tordalio.model.product.PhotoOrientation
import fr.tordalio.tordalio.model.product.RMModel.RMElement
import fr.tordalio.tordalio.model.product.RMModel.RMFraming
import fr.tordalio.tordalio.model.product.RMModel.RMPhotoFilter
import fr.tordalio.tordalio.model.product.album.RMModel.RMElementType
import fr.tordalio.tordalio.model.product.slots.HorizontalAlignment
import fr.tordalio.tordalio.model.product.slots.PhotoSlot
import fr.tordalio.tordalio.model.product.slots.TextSlot
import fr.tordalio.tordalio.utils.CardLineSpan
import fr.tordalio.tordalio.utils.CardSpan
import kotlin.math.min

/**
 * Placement comes from the base element as page percentages; offsets, rotation, mirror, scale,
 * filters and texts stay null unless set, and null ones are left out of the JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class RMCardElement(
    @JsonProperty("modeltheme_page_element_id")
    val modelThemePageElementId: Int?,
    type: RMElementType,
    @JsonProperty("left") leftPercentage: Float,
    @JsonProperty("top") topPercentage: Float,
    @JsonProperty("width") widthPercentage: Float,
    @JsonProperty("height") heightPercentage: Float,
    @JsonProperty("media_id") val mediaId: Int? = null,
    @JsonProperty("media_version_id") val mediaVersionId: Int? = null,
    @JsonProperty("x_offset") var offsetXPercentage: Float? = null,
    @JsonProperty("y_offset") var offsetYPercentage: Float? = null,
    var rotation: Int? = null,
    var mirror: Boolean? = null,
    var scale: Float? = null,
    var greyscale: Boolean? = null,
    var sepia: Boolean? = null,
    val texts: ArrayList<RMCardText>? = null,
) : RMElement(
    type = type,
    leftPercentage = leftPercentage,
    topPercentage = topPercentage,
    widthPercentage = widthPercentage,
    heightPercentage = heightPercentage
) {

    /**
     * Returns null unless the slot has a photo, a related page and a framing; it works on a copy
     * of the framing so the mirror step never alters the slot's own pan values.
     */
    override fun computeScaleAndOffsetsOf(slot: PhotoSlot): RMFraming? {
        slot.photo?.let { photo ->
            slot.relatedPage?.let { relatedPage ->
                slot.photoFraming?.let { photoFraming ->
                    val framing = photoFraming.copy()
                    // Aspect ratio of this element on the page, from this element's percentages
                    // and the page size.
                    val slotRatio = (relatedPage.size.width * widthPercentage) /
                            (relatedPage.size.height * heightPercentage)

                    // TOP and BOTTOM keep the photo's ratio; every other orientation uses its
                    // inverse.
                    val photoRatio = when (photo.orientation) {
                        PhotoOrientation.TOP, PhotoOrientation.BOTTOM -> {
                            photo.size.ratio.toFloat()
                        }
                        else -> 1 / photo.size.ratio.toFloat()
                    }
                    val ratio = slotRatio / photoRatio

                    // When the photo is narrower than the slot, zoom is divided by ratio. Example:
                    // slot ratio 2, photo ratio 1 and framing zoom 1 give ratio 2, zoom 0.5,
                    // offsetX 2, offsetY 1 and scale 0.5.
                    val zoom = if (photoRatio < slotRatio) framing.zoom / ratio else framing.zoom

                    val offsetX = 1 / zoom
                    val offsetY = 1 / (ratio * zoom)

                    // For TOP and BOTTOM the x pan is reflected, otherwise the y pan; for example
                    // panX -0.5 with offsetX 2 becomes 1.5.
                    if (mirror == true) {
                        when (photo.orientation) {
                            PhotoOrientation.TOP, PhotoOrientation.BOTTOM -> {
                                framing.panX = -1F - (framing.panX - offsetX)
                            }
                            else -> {
                                framing.panY = -1F - (framing.panY - offsetY)
                            }
                        }
                    }

                    // Pan is divided by its offset and scaled to slot percentages, then clamped so
                    // any positive result becomes 0, as the 1.5 above does.
                    val offsetXPercentage = min((framing.panX / offsetX) * slot.widthPercentage, 0F)
                    val offsetYPercentage = min((framing.panY / offsetY) * slot.heightPercentage, 0F)

                    // Equals zoom, since offsetX is its reciprocal.
                    val computedScale = 1 / offsetX
                    return RMFraming(offsetXPercentage, offsetYPercentage, computedScale)
                }
            }
        }
        return null
    }

    /**
     * The texts list is passed as the same instance, so the copy and this element share it.
     */
    override fun copy(): RMCardElement {
        return RMCardElement(
            modelThemePageElementId = modelThemePageElementId,
            type = type,
            leftPercentage = leftPercentage,
            topPercentage = topPercentage,
            widthPercentage = widthPercentage,
            heightPercentage = heightPercentage,
            mediaId = mediaId,
            mediaVersionId = mediaVersionId,
            offsetXPercentage = offsetXPercentage,
            offsetYPercentage = offsetYPercentage,
            rotation = rotation,
            mirror = mirror,
            scale = scale,
            greyscale = greyscale,
            sepia = sepia,
            texts = texts
        )
    }

    companion object {
        /**
         * With no photo, media ids, rotation and mirror are null while greyscale and sepia are
         * false, because a null filter equals neither value.
         */
        fun with(photoSlot: PhotoSlot): RMCardElement {
            val element = RMCardElement(
                modelThemePageElementId = photoSlot.slotId,
                type = RMElementType.PICTURE,
                leftPercentage = photoSlot.leftPercentage,
                topPercentage = photoSlot.topPercentage,
                widthPercentage = photoSlot.widthPercentage,
                heightPercentage = photoSlot.heightPercentage,
                mediaId = photoSlot.photo?.tordalioId,
                mediaVersionId = photoSlot.photo?.mediaVersionId,
                greyscale = photoSlot.photo?.filter == RMPhotoFilter.GREYSCALE,
                sepia = photoSlot.photo?.filter == RMPhotoFilter.SEPIA,
                rotation = photoSlot.photo?.orientation?.degree,
                mirror = photoSlot.photo?.isMirrored
            )
            // Run on the built element because the method reads its width and height percentages;
            // when it returns null, offsets and scale stay null and are omitted from the JSON.
            val framing = element.computeScaleAndOffsetsOf(photoSlot)
            framing?.let {
                element.offsetXPercentage = framing.offsetXPercentage
                element.offsetYPercentage = framing.offsetYPercentage
                element.scale = framing.scale
            }

            return element
        }

        /**
         * Produces a TEXT element with one entry per line and no photo fields.
         */
        fun with(textSlot: TextSlot): RMCardElement {
            val texts = arrayListOf<RMCardText>()
            // Absolute position in the full text, advanced once per character including line
            // breaks, so span lookups stay aligned with the whole string across lines.
            var startIndex = 0

            // Split after each line break, keeping the break at the end of its line
            val textLines = textSlot.text.value.split("(?<=\n)".toRegex()).filter { it.isNotEmpty() }
            // Empty pieces from the split, such as after a trailing break, never reach this loop.
            for (line in textLines) {
                // Defaults when no line span covers the line: centered, no explicit height, no
                // bottom spacing.
                var currentLineHeight: Float? = null
                var paragraphSpacing = 0
                var paragraphAlignment = HorizontalAlignment.CENTER
                var letters = arrayListOf<RMLetter>()

                // Only the last line span overlapping this line's range is used.
                textSlot.text.value.getSpans(
                    startIndex,
                    line.length + startIndex,
                    CardLineSpan::class.java
                ).lastOrNull()?.let {
                    paragraphAlignment = when (it.alignment) {
                        Layout.Alignment.ALIGN_NORMAL -> HorizontalAlignment.LEFT
                        Layout.Alignment.ALIGN_OPPOSITE -> HorizontalAlignment.RIGHT
                        else -> HorizontalAlignment.CENTER
                    }
                    currentLineHeight = it.lineHeight
                    paragraphSpacing = it.marginBottom
                }


                // Reset per line; a character without its own span reuses the previous one's, and
                // characters before any span in the line add no letter.
                var currentSpan: CardSpan? = null
                line.forEach { char ->
                    when (char.toString()) {
                        "\n" -> {
                            // Line breaks produce no letter
                        }
                        else -> {
                            textSlot.text.value.getSpans(
                                startIndex,
                                startIndex + 1,
                                CardSpan::class.java
                            ).lastOrNull()?.let { span ->
                                currentSpan = span
                            }

                            currentSpan?.let { span ->
                                letters.add(
                                    RMLetter(
                                        content = char.toString(),
                                        size = span.size,
                                        font = span.font?.name ?: "",
                                        color = span.color.toHexString,
                                        letterSpacing = span.letterSpacing,
                                    )
                                )
                            }

                        }
                    }
                    startIndex += 1
                }

                // Line height and bottom spacing are stored relative to the largest letter, with
                // 40 used when the line has no letters. Example: line height 60 and largest size
                // 30 give 2.
                val maxLetterSize = letters.maxOfOrNull { it.size } ?: 40F
                val lineHeight = currentLineHeight
                texts.add(
                    RMCardText(
                        lineHeight = lineHeight?.div(maxLetterSize) ?: 1F,
                        marginBottom = paragraphSpacing / maxLetterSize,
                        letters = letters,
                        align = paragraphAlignment
                    )
                )
            }

            return RMCardElement(
                modelThemePageElementId = textSlot.slotId,
                type = RMElementType.TEXT,
                leftPercentage = textSlot.leftPercentage,
                topPercentage = textSlot.topPercentage,
                widthPercentage = textSlot.widthPercentage,
                heightPercentage = textSlot.heightPercentage,
                texts = ArrayList(texts),
            )
        }
    }
}
