/*
 * Enum of the two template types, each keeping its JSON code in type; writing goes through
 * toJsonValue and reading through RMTemplateTypeDeserializer.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(using = RMTemplateTypeDeserializer::class)
enum class RMTemplateType(val type: String) {
    @JsonProperty("1")
    SIMPLE("1"),
    @JsonProperty("2")
    DOUBLE("2");

    @JsonValue
    fun toJsonValue(): String {
        // Returns the same code as type; a new constant needs a branch here and one in
        // RMTemplateTypeDeserializer, whose fallback is DOUBLE.
        return when (this) {
            SIMPLE -> "1"
            DOUBLE -> "2"
        }
    }
}
