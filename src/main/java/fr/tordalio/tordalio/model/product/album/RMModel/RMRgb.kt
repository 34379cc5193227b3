/*
 * Jackson data holder for four float lists: one under "rgb" and three channel lists mapped from
 * the short JSON keys "r", "g" and "b"; unknown keys are ignored.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMRgb(val rgb: ArrayList<Float>,
                 @JsonProperty("r") val red: ArrayList<Float>,
                 @JsonProperty("g") val green: ArrayList<Float>,
                 @JsonProperty("b") val blue: ArrayList<Float>)
