/*
 * Reads a JSON string into a CoverType, accepting either the English word or the French label that
 * CoverType writes.
 */
package fr.tordalio.tordalio.model.product.album

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer

internal class CoverTypeDeserializer : StdDeserializer<CoverType>(CoverType::class.java) {
    override fun deserialize(p: JsonParser?, ctxt: DeserializationContext?): CoverType {
        // Matching is exact and case-sensitive: "Rigide", an unknown word or a null parser throws
        // a plain Exception that names the value.
        return when (p?.valueAsString) {
            "hard", "rigide" -> CoverType.HARD
            "soft", "souple" -> CoverType.SOFT
            "fabric", "rigide tissu" -> CoverType.FABRIC
            else -> throw Exception("CoverType unknown type : ${p?.valueAsString}")
        }
    }
}
