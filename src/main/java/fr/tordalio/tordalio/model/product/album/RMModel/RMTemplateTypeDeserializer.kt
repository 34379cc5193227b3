/*
 * Turns a JSON template type code into RMTemplateType, and the enum picks it up through its
 * @JsonDeserialize annotation.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer

/**
 * Type deserialize to map to kotlin enum
 * Default is double
 */
internal class RMTemplateTypeDeserializer : StdDeserializer<RMTemplateType>(RMTemplateType::class.java) {
    override fun deserialize(parser: JsonParser?, ctxt: DeserializationContext?): RMTemplateType {
        // Only "1" gives SIMPLE; "2", any other text, a missing value or a null parser give
        // DOUBLE, so unknown codes never fail.
        return when (parser?.valueAsString) {
            "1" -> RMTemplateType.SIMPLE
            else -> RMTemplateType.DOUBLE
        }
    }
}
