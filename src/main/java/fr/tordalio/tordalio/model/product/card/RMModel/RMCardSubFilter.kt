/*
 * Holds one filter option read from JSON, with its hit count taken from doc_count and a selection
 * flag that is kept out of serialization.
 */
package fr.tordalio.tordalio.model.product.card.RMModel

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON fields are dropped, so extra keys from the server do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RMCardSubFilter(
    val key: String,
    @JsonProperty("doc_count")
    val count: Int,
    val label: String?,
    val hexa: String?,
    @field:JsonIgnore
    var isSelected: Boolean = false
)
