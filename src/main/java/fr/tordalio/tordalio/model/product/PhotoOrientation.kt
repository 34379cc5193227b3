/*
 * PhotoOrientation maps rotations in degrees to orientations, which Jackson serializes as the
 * strings "0", "90", "180" and "270".
 */
package fr.tordalio.tordalio.model.product

import com.fasterxml.jackson.annotation.JsonProperty

enum class PhotoOrientation(val degree: Int) {
    @JsonProperty("0")
    TOP(0),
    @JsonProperty("90")
    RIGHT(90),
    @JsonProperty("180")
    BOTTOM(180),
    @JsonProperty("270")
    LEFT(270);

    companion object {
        /**
         * Null and unmatched values, such as 45, fall back to TOP.
         */
        fun valueFor(rotation: Int?) = when(rotation) {
            90 -> RIGHT
            180 -> BOTTOM
            270 -> LEFT
            else -> TOP
        }
    }
}
