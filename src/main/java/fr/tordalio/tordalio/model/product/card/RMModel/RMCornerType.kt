/*
 * Maps the integer corner type codes to enum values for JSON reading and writing.
 */
package fr.tordalio.tordalio.model.product.card.RMModel

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.jvm.JvmStatic

enum class RMCornerType(val value: Int) {
    @JsonProperty(value = "1")
    SYMMETRICAL(1),
    @JsonProperty(value = "2")
    ASYMMETRICAL(2),
    ;

    companion object {
        /**
         * Jackson passes the raw int here; any code other than 1 or 2, such as 3, falls back to
         * SYMMETRICAL instead of failing.
         */
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        @JvmStatic
        fun forValue(value: Int) =
            values().firstOrNull { it.value == value } ?: SYMMETRICAL
    }
}
