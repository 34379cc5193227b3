/*
 * Holds a card's themes, foils, media, fonts object and fontsReco integers for Jackson, ignoring
 * unknown JSON properties.
 */
package fr.tordalio.tordalio.model.product.card.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.node.ObjectNode

import fr.tordalio.tordalio.model.product.RMModel.RMMedia

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMCardData (
        val themes: ArrayList<RMCardTheme>,
        val foils: ArrayList<RMFoil>,
        var medias: ArrayList<RMMedia>,
        val fonts: ObjectNode,
        val fontsReco: ArrayList<Int>,
        @JsonProperty("last_modification") val lastSyncDate: String? = null
        )
