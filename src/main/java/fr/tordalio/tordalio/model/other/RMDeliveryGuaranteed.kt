/*
 * Groups the guaranteed and non-guaranteed delivery labels, a list of per-product delivery
 * descriptions and the server's language code, read by Jackson from JSON, with unknown keys
 * ignored.
 */
package fr.tordalio.tordalio.model.other

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class RMDeliveryGuaranteed(

    @JsonProperty("guaranteed_delivery")
    val guaranteedDeliveryString: String,
    @JsonProperty("no_guaranteed_delivery")
    val noGuaranteedDeliveryString: String,
    @JsonProperty("delivery_descriptions")
    val deliveryDescArray: List<RMDeliveryDescription>,
    @JsonProperty("server_language")
    val serverLanguageCode: String
)
