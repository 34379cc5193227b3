/*
 * Photo print quality levels, serialized by Jackson as lowercase JsonProperty names.
 */
package fr.tordalio.tordalio.model.product.slots

import com.fasterxml.jackson.annotation.JsonProperty

enum class PhotoQuality {
    @JsonProperty("good")
    GOOD,

    @JsonProperty("medium")
    MEDIUM,

    @JsonProperty("bad")
    BAD;
}
