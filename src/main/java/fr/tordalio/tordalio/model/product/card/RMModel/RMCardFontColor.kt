package fr.tordalio.tordalio.model.product.card.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Text colours a card theme offers ("font_colors"), as hex strings such as "#1A2B3C": the
 * recommended ones and the others.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RMCardFontColor(
    val others: ArrayList<String> = arrayListOf(),
    val recommended: ArrayList<String> = arrayListOf()
)
