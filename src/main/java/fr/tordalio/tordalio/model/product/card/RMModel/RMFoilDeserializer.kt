/*
 * Jackson deserializer that reads a foil object's "id" field and maps "argent" to SILVER and
 * "cuivre" to BRONZE.
 */
package fr.tordalio.tordalio.model.product.card.RMModel

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.std.StdDeserializer

internal class RMFoilDeserializer : StdDeserializer<RMFoil>(RMFoil::class.java) {
	override fun deserialize(p: JsonParser?, ctxt: DeserializationContext?): RMFoil {
		val node: JsonNode? = p?.codec?.readTree(p)
		val id = node?.get("id")?.asText()
		
		// A missing parser, node or id, or any other id value, falls through to GOLD.
		return when (id) {
			"argent" -> RMFoil.SILVER
			"cuivre" -> RMFoil.BRONZE
			else -> RMFoil.GOLD
		}
	}
}
