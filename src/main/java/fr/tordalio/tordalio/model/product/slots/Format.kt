/*
 * Slot formats, serialized by Jackson as the lowercase name in each JsonProperty.
 */
package fr.tordalio.tordalio.model.product.slots

import com.fasterxml.jackson.annotation.JsonProperty

enum class Format {
    @JsonProperty("square")
    SQUARE,

    @JsonProperty("portrait")
    PORTRAIT,

    @JsonProperty("landscape")
    LANDSCAPE;
}
