/*
 * Folding types, serialized by Jackson under each JsonProperty name; the JSON name "fenetre" maps
 * to WINDOW.
 */
package fr.tordalio.tordalio.model.product.card.RMModel

import com.fasterxml.jackson.annotation.JsonProperty

enum class RMFoldingType {
	@JsonProperty("right")
	RIGHT,
	
	@JsonProperty("top")
	TOP,
	
	@JsonProperty("accordion")
	ACCORDION,
	
	@JsonProperty("fenetre")
	WINDOW
}
