/*
 * Lists the two kinds of discount amount, fixed value or percentage, with lowercase JSON names.
 */
package fr.tordalio.tordalio.model.order.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
enum class DiscountType {
    @JsonProperty("value") VALUE,
    @JsonProperty("percentage") PERCENTAGE
}
