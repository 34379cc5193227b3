package fr.tordalio.tordalio.model.product.slots

import com.fasterxml.jackson.annotation.JsonCreator

/**
 * Vertical placement of a text in its slot; value is the server's name for it.
 */
enum class VerticalAlignment(
    val value: String
) {
    TOP("top"),
    MIDDLE("middle"),
    BOTTOM("bottom");

    companion object {

        /**
         * Matching ignores case; "center" is taken as MIDDLE. Null or an unknown string gives null.
         */
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        @JvmStatic
        fun valueFor(value: String?): VerticalAlignment? {
            return when (value?.lowercase()) {
                "top" -> TOP
                "middle", "center" -> MIDDLE
                "bottom" -> BOTTOM
                else -> null
            }
        }
    }
}
