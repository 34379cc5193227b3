/*
 * Lists the contexts a discount applies to, read from the lowercase JSON names item, reorder and
 * order.
 */
package fr.tordalio.tordalio.model.order.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
enum class DiscountContext {
    @JsonProperty("item") ITEM,
    @JsonProperty("reorder") REORDER,
    @JsonProperty("order") ORDER
}
