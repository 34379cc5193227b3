/*
 * Product kinds, each read from and written to JSON as the exact lowercase string on its constant,
 * including the space in "rigide tissu".
 */
package fr.tordalio.tordalio.model.order.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
enum class RMProductType {
    @JsonProperty("souple")
    SOFT,

    @JsonProperty("rigide")
    HARD,

    @JsonProperty("rigide tissu")
    FABRIC,

    @JsonProperty("fp")
    CARD,

    @JsonProperty("calendar")
    CALENDAR,

    @JsonProperty("notebook")
    NOTEBOOK,
}
