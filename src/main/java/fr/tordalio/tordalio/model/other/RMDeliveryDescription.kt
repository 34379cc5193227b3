/*
 * Carries one product type's delivery texts for guaranteed and non-guaranteed delivery plus a
 * limit timestamp, mapped by Jackson from snake_case JSON keys, with unknown keys ignored.
 */
package fr.tordalio.tordalio.model.other

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import fr.tordalio.tordalio.model.order.RMModel.RMProductType

@JsonIgnoreProperties(ignoreUnknown = true)
data class RMDeliveryDescription(

    @JsonProperty("guaranteed_delivery_desc")
    val guaranteedDeliveryDescString: String,
    @JsonProperty("no_guaranteed_delivery_desc")
    val noGuaranteedDeliveryDescString: String,
    @JsonProperty("timestamp")
    val limitTimestamp: Int,
    @JsonProperty("product_type")
    val productType: RMProductType
)
