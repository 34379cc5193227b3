/*
 * Jackson-mapped paper type: the JSON keys support_id, title and page_thickness fill paperId, name
 * and thicknessPercentage, and extra keys are ignored.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMPaperType(
  @JsonProperty("support_id") val paperId: Int,
  @JsonProperty("title") val name: String,
  @JsonProperty("page_thickness") val thicknessPercentage: Float
)
