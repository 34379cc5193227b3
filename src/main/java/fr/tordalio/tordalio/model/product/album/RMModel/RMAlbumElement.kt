/*
 * Describes one element placed on an album page, either a picture or a text, with its box given in
 * percentages and serialized as left, top, width and height. The with factories fill the picture
 * fields from a PhotoSlot or the text fields from an AlbumTextSlot, and the other group stays
 * null. Because nulls are not included, a picture's JSON carries no text keys and a text's JSON
 * carries no picture keys.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import fr.tordalio.tordalio.extensions.toHexString
import fr.tordalio.tordalio.model.product.RMModel.RMElement
import fr.tordalio.tordalio.model.product.RMModel.RMPhotoFilter
import fr.tordalio.tordalio.model.product.album.AlbumTextSlot
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardText
import fr.tordalio.tordalio.model.product.slots.PhotoSlot

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class RMAlbumElement(
        type: RMElementType,
        @JsonProperty("left") leftPercentage: Float,
        @JsonProperty("top") topPercentage: Float,
        @JsonProperty("width") widthPercentage: Float,
        @JsonProperty("height") heightPercentage: Float,
        // Picture elements
        @JsonProperty("x_offset") var offsetXPercentage: Float? = null,
        @JsonProperty("y_offset") var offsetYPercentage: Float? = null,
        var scale: Float? = null,
        var pictureId: Int? = null,
        @JsonProperty("media_version_id") val mediaVersionId: Int? = null,
        var rotation: Int? = null,
        var mirror: Boolean? = null,
        var filter: RMPhotoFilter? = null,
        // Text elements
        var content: String? = null,
        var color: String? = null,
        var font: String? = null,
        var size: Float? = null,
        var align: String? = null, // Horizontal align
        @JsonProperty("vertical_align") var verticalAlign: String? = null,
        @JsonProperty("line_height") var lineHeight: Float? = null,
        var texts: ArrayList<RMCardText>? = null
) : RMElement(type, leftPercentage, topPercentage, widthPercentage, heightPercentage) {

    /**
     * The copy gets the same filter object and the same texts list reference, so later changes to
     * that list show in both elements.
     */
    override fun copy(): RMAlbumElement {
        return RMAlbumElement(type, leftPercentage, topPercentage, widthPercentage, heightPercentage,
                offsetXPercentage, offsetYPercentage, scale, pictureId, mediaVersionId, rotation, mirror, filter, content,
                color, font, size, align, verticalAlign, lineHeight, texts)
    }

    companion object {

        /**
         * If the slot has no photo, the picture id, media version, rotation, mirror and filter all
         * stay null and are left out of the JSON.
         */
        fun with(photoSlot: PhotoSlot): RMAlbumElement {
            val rmAlbumElement = RMAlbumElement(
                    RMElementType.PICTURE,
                    photoSlot.leftPercentage,
                    photoSlot.topPercentage,
                    photoSlot.widthPercentage,
                    photoSlot.heightPercentage,
                    pictureId = photoSlot.photo?.tordalioId,
                    mediaVersionId = photoSlot.photo?.mediaVersionId,
                    rotation = photoSlot.photo?.orientation?.degree,
                    mirror = photoSlot.photo?.isMirrored,
                    filter = photoSlot.photo?.filter)
            // compute framing relative to current photoslot and photo
            val framing = rmAlbumElement.computeScaleAndOffsetsOf(photoSlot)
            // Offsets and scale are set only when a framing could be computed. Otherwise they stay
            // null and the element is written without framing keys.
            if (framing != null) {
                rmAlbumElement.offsetXPercentage = framing.offsetXPercentage
                rmAlbumElement.offsetYPercentage = framing.offsetYPercentage
                rmAlbumElement.scale = framing.scale
            }

            return rmAlbumElement
        }

        /**
         * Only verticalAlign may be null here. The content comes from the text value's toString
         * and the color is written as a hex string.
         */
        fun with(textSlot: AlbumTextSlot): RMAlbumElement {
            return RMAlbumElement(
                    RMElementType.TEXT,
                    textSlot.leftPercentage,
                    textSlot.topPercentage,
                    textSlot.widthPercentage,
                    textSlot.heightPercentage,
                    content = textSlot.text.value.toString(),
                    color = textSlot.color.toHexString,
                    font = textSlot.text.customFont.fontName,
                    size = textSlot.fontSizePercentage,
                    align = textSlot.horizontalAlign.value,
                    verticalAlign = textSlot.verticalAlign?.value,
                    lineHeight = textSlot.lineHeight
            )
        }
    }
}
