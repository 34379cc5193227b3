/*
 * Holds one card model decoded by Jackson from JSON, with snake_case keys mapped through
 * JsonProperty and nested foils, themes and same-style models decoded into their own types. The
 * getters turn the relative image paths into full Uris.
 */
package fr.tordalio.tordalio.model.product.card.RMModel

import android.net.Uri
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.tordalio.tordalio.Constants

/**
 * JSON keys that the class does not declare are skipped, so they do not make decoding fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RMCardModel (
  val id: Int,

  @JsonProperty("model_id")
  val modelId: Int,

  val name: String,

  val background: String?,

  val thumb: String?,

  @JsonProperty("foil_mask")
  val foilMask: String?,

  val foils: ArrayList<RMFoil>?,

  @JsonProperty("multiple_variants")
  val multipleThemes: Boolean = false,

  @JsonProperty("foldingway")
  val foldingType: RMFoldingType?,

  @JsonProperty("number_of_page")
  val pageCount: Int = 2,

  val price: Float = -1f,

  val event: String = "",

  val size: String = "",

  @JsonProperty("thumb_array")
  val thumbArray: ArrayList<String> = arrayListOf(),

  val themes: ArrayList<RMCardModelTheme> = arrayListOf(),

  @JsonProperty("same_style_models")
  val sameStyleModels: ArrayList<RMCardModel> = arrayListOf(),

  val isCompatibleApp: Boolean = true,
) {

  /**
   * A null path gives null. Otherwise the path is appended to Constants.Tordalio.URL with no
   * separator added, so any needed slash must already be in one of the two strings.
   */
  val backgroundUrl: Uri? get() {
    return if (this.background != null) Uri.parse(Constants.Tordalio.URL + this.background) else null
  }

  val thumbUrl: Uri? get() {
    return if (this.thumb != null) Uri.parse(Constants.Tordalio.URL + this.thumb) else null
  }

  val foilMaskUrl: Uri? get() {
    return if (this.foilMask != null) Uri.parse(Constants.Tordalio.URL + this.foilMask) else null
  }
}
