/*
 * Maps the server's condition codes to constants through Jackson, for example "discount_exc_fpd"
 * to DISCOUNT_EXCLUDE_DELIVERY and "discount_n" to DISCOUNT_N.
 */
package fr.tordalio.tordalio.model.delivery.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
enum class RMCondition {
    @JsonProperty("discount") DISCOUNT,
    @JsonProperty("discount_exc_fpd") DISCOUNT_EXCLUDE_DELIVERY,
    @JsonProperty("credit") CREDIT,
    @JsonProperty("gift") GIFT,
    @JsonProperty("goodies") GOODIES,
    @JsonProperty("freecopies") FREE_COPIES,
    @JsonProperty("discount_n") DISCOUNT_N
}
