/*
 * Holds one filter section with its label and the sub-filters read from the JSON key "buckets".
 */
package fr.tordalio.tordalio.model.product.card.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class RMCardFilter(
    val section: String,
    @JsonProperty("section_label") val sectionLabel: String,
    @JsonProperty("buckets") val subFilters: ArrayList<RMCardSubFilter> = arrayListOf()
) {
    /**
     * Marks every sub-filter unselected, keeping the list itself.
     */
    fun resetSubFilters() {
        subFilters.forEach {
            it.isSelected = false
        }
    }
}
