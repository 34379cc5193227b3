/*
 * Jackson-mapped holder of three nullable Int values for square, landscape and portrait; nulls are
 * omitted when serialized.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMAssociateTemplateFormat(
  var square: Int?,
  var landscape: Int?,
  var portrait: Int?
)
