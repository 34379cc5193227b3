/*
 * Jackson model of one text element: unknown JSON fields are ignored, null fields are left out on
 * writing, and letter_spacing maps to letterSpacing.
 */
package fr.tordalio.tordalio.model.product.card.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMLetter(
	val content: String,
	val size: Float,
	val font: String,
	val color: String?,
	@JsonProperty("letter_spacing")
	val letterSpacing: Float,
	val baseline: Float? = 0f
)
