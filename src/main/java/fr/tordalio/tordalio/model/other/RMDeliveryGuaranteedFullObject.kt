/*
 * Jackson-read wrapper holding the list found under the JSON key delivery_guaranteed_array; any
 * other keys are ignored.
 */
package fr.tordalio.tordalio.model.other

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class RMDeliveryGuaranteedFullObject(
    @JsonProperty("delivery_guaranteed_array") val deliveryGuaranteedArray: List<RMDeliveryGuaranteed>
)
