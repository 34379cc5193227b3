/*
 * Builds the Jackson-mapped header of a card from a Card: model, theme and user ids, names, and a
 * foil id. It also turns a relative background path into an absolute Uri.
 */
package fr.tordalio.tordalio.model.product.card.RMModel

import android.net.Uri
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.model.product.card.Card

/**
 * Nulls are dropped when writing, so the factory's null background path and folding type are left
 * out of its JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMCardParams(
    @JsonProperty("model_id") val modelId: Int,
    @JsonProperty("modeltheme_id") val modelThemeId: Int,
    @JsonProperty("modeluser_id") val modelUserId: Int?,
    @JsonProperty("name_model") val modelName: String,
    val name: String?,
    @JsonProperty("background") val thumbBackgroundPath: String?,
    @JsonProperty("foldingway") val foldingType: RMFoldingType?,
    @JsonProperty("foil_id") val foilId: String?
) {

    /**
     * Kept out of JSON. A null, empty or blank path gives null; otherwise the path is appended
     * directly to Constants.Tordalio.URL with no separator added, so "bg/a.png" becomes that URL
     * followed by "bg/a.png".
     */
    @get:JsonIgnore
    val thumbBackgroundUrl: Uri?
        get() = if (thumbBackgroundPath.isNullOrBlank()) null
        else Uri.parse(Constants.Tordalio.URL + thumbBackgroundPath)

    companion object {
        // Pages are scanned in order. If no page has a foil, foilId is null and is omitted when
        // written.
        fun with(card: Card) = RMCardParams(
            modelId = card.modelId,
            modelThemeId = card.themeId,
            modelUserId = card.tordalioId,
            modelName = card.modelName,
            name = card.name,
            thumbBackgroundPath = null,
            foldingType = null,
            // foil of the first page that has one
            foilId = card.pageArray.firstOrNull { it.foil != null }?.foil?.id
        )
    }
}
