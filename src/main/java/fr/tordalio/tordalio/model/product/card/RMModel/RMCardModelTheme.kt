/*
 * Describes one colour theme of a card model, decoded by Jackson with unknown keys ignored, and
 * exposes its hex code as a colour value.
 */
package fr.tordalio.tordalio.model.product.card.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.tordalio.tordalio.extensions.hexStringToColor

@JsonIgnoreProperties(ignoreUnknown = true)
data class RMCardModelTheme (
  val name: String,

  val id: Int,

  val hexa: String?,

  @JsonProperty("thumb_array")
  val thumbArray: ArrayList<String> = arrayListOf(),

  @JsonProperty("same_range_models")
  val sameRangeModel: ArrayList<RMCardModel> = arrayListOf(),

  val foils: RMFoil? = null,

  @JsonProperty("foil_mask")
  val foilMaskArray: ArrayList<String>? = null,
) {

  /**
   * Null when hexa is null; otherwise whatever hexStringToColor returns for that string.
   */
  val color: Int? get() {
   return this.hexa?.hexStringToColor()
  }
}
