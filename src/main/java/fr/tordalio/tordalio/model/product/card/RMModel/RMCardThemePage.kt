/*
 * Describes one page of a card theme, read from JSON, with its position, page id and optional foil
 * and foil mask values.
 */
package fr.tordalio.tordalio.model.product.card.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Null optional fields are left out when serialized.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMCardThemePage(
    val order: Int,
    @JsonProperty("modeltheme_page_id")
    val modelThemePageId: Int,
    val foil: String?,
    @JsonProperty("foil_mask")
    val foilMask: String?,
    val name: String?
)
