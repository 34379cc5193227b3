/*
 * Design record deserialized by Jackson, which ignores unknown keys; sortIndex is read from the
 * JSON key sort.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import android.net.Uri
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.tordalio.tordalio.Constants

/**
 * The Kotlin default of 0 for sortIndex applies only when a constructor call omits it, and
 * featureAssetUrl is recomputed on each access rather than stored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RMDesign(val name: String, val designId: Int, val featureAsset: String, @JsonProperty("sort") val sortIndex: Int? = 0, val hasMultipleDefaultAlbum: Boolean) {

  /**
   * JsonIgnore stops this getter serializing as featureAssetUrl; the URL is Constants.Tordalio.URL
   * plus featureAsset.
   */
  @get:JsonIgnore
  val featureAssetUrl: Uri get() = Uri.parse(Constants.Tordalio.URL + featureAsset)
}
