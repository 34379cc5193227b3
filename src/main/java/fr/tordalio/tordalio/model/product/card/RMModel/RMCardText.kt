/*
 * Describes one block of card text read from JSON: its letters, horizontal alignment, bottom
 * margin and optional line height.
 */
package fr.tordalio.tordalio.model.product.card.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import fr.tordalio.tordalio.model.product.slots.HorizontalAlignment
import java.util.ArrayList

/**
 * With NON_NULL, a null lineHeight is left out when the object is written back to JSON, while
 * unknown incoming fields are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMCardText(
    @JsonProperty("margin_bottom")
    val marginBottom: Float,
    @JsonProperty("line_height")
    val lineHeight: Float?,
    val letters: ArrayList<RMLetter>,
    val align: HorizontalAlignment
)
