/*
 * Converts a Card into a Jackson-serializable model: params and pages come from the card, while
 * the data section starts empty. Unknown JSON properties are ignored and null fields omitted.
 */
package fr.tordalio.tordalio.model.product.card.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import fr.tordalio.tordalio.model.product.RMModel.RMMedia
import fr.tordalio.tordalio.model.product.card.Card

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMCard (
    var params: RMCardParams,
    var data: RMCardData,
    var pages: ArrayList<RMCardPage>) {

    companion object {

        fun with(card: Card): RMCard {
            val params = RMCardParams.with(card)
            val themes = arrayListOf<RMCardTheme>()
            val medias = arrayListOf<RMMedia>()
            val foils = arrayListOf<RMFoil>()
            val factory = JsonNodeFactory(false)
            val root = ObjectNode(factory)
            // Fonts start as an empty JSON object, and every list starts empty.
            val data = RMCardData(themes, foils, medias, root, ArrayList())
            // One page per pageArray entry, in the same order; an empty array gives no pages.
            val pages = ArrayList(card.pageArray.map { RMCardPage.with(it) })
            return RMCard(params, data, pages)
        }
    }
}
