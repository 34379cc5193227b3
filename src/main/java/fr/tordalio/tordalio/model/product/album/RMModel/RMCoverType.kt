/*
 * Jackson-mapped cover type: the JSON keys title, cover_thickness and ref fill name,
 * thicknessPercentage and type, with ref deserialized into a CoverType.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import fr.tordalio.tordalio.model.product.album.CoverType

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMCoverType(
  @JsonProperty("title") val name: String,
  @JsonProperty("cover_thickness") val thicknessPercentage: Float,
  @JsonProperty("ref") val type: CoverType
)
