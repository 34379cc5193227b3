/*
 * Album element kinds, written and read in JSON as the lowercase strings text and picture through
 * JsonProperty.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
enum class RMElementType {
  @JsonProperty("text")
  TEXT,
  @JsonProperty("picture")
  PICTURE
}
