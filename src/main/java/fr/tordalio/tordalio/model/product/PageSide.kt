/*
 * Side of a page, written by Jackson as left, right or center.
 */
package fr.tordalio.tordalio.model.product

import com.fasterxml.jackson.annotation.JsonProperty

enum class PageSide {
    @JsonProperty("left")
    LEFT,
    @JsonProperty("right")
    RIGHT,
    @JsonProperty("center")
    CENTER
}
