/*
 * Converts a CardPage into a Jackson-mapped page object for the card's JSON form. Its factory
 * copies the ids and layout flags, rounds the page size to whole numbers, and builds one
 * RMCardElement list from the page's photo slots and then its text slots.
 */
package fr.tordalio.tordalio.model.product.card.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import fr.tordalio.tordalio.model.product.card.CardPage
import kotlin.math.roundToInt

/**
 * Unknown JSON keys are skipped when reading, and null ids or strings are left out when writing;
 * cornerType falls back to SYMMETRICAL when absent, and the factory below never sets it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMCardPage(
    @JsonProperty("modeltheme_id") val themeId: Int?,
    @JsonProperty("model_id") val modelId: Int?,
    @JsonProperty("modeltheme_page_id") val modelThemePageId: Int?,
    @JsonProperty("modeluser_id") val modelUserId: Int?,
    @JsonProperty("background_id") val backgroundId: Int?,
    @JsonProperty("thumbnail_id") val thumbnailId: Int?,
    val name: String,
    val width: Int,
    val height: Int,
    val gutterSize: Int,
    val cornerRadius: Int,
    val roundedCorners: Boolean,
    val cornerType: RMCornerType = RMCornerType.SYMMETRICAL,
    val translucent: Boolean,
    val background: String?,
    val cutMarks: String?,
    val elements: ArrayList<RMCardElement>
) {

    companion object {
        /**
         * Width and height go through roundToInt, so a size of 148.5 by 104.4 becomes 149 by 104.
         */
        fun with(page: CardPage) = RMCardPage(
            themeId = page.themeId,
            modelId = page.modelId,
            modelThemePageId = page.pageId,
            modelUserId = page.tordalioId,
            backgroundId = page.backgroundId,
            thumbnailId = page.thumbnailId,
            name = page.name,
            width = page.size.width.roundToInt(),
            height = page.size.height.roundToInt(),
            gutterSize = page.gutterSize,
            cornerRadius = page.cornerRadius,
            roundedCorners = page.roundedCorners,
            translucent = page.translucent,
            background = page.background,
            cutMarks = page.cutMarks,
            // photo slot elements first, followed by the text slot elements
            elements = with(ArrayList(page.photoSlotArray.map { RMCardElement.with(it) })) {
                // This two-argument with is the standard scope function, not the one-argument
                // factory above. It appends the text-slot elements after the photo-slot elements.
                addAll(page.textSlotArray.map { RMCardElement.with(it) })
                // Returns the combined list from the scope block so it becomes elements.
                this
            }
        )
    }
}
