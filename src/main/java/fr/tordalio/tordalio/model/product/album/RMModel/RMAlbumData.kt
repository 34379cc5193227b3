/*
 * Holds an album's settings, prices, dimensions, fonts, media references, pages and cover as a
 * data class that Jackson maps to and from JSON. The secondary constructor builds it from an
 * in-app Album: it copies theme, pricing, size and colour values, converts the page array and
 * cover, and leaves the font, cover-type and support fields empty or null. The media lists are
 * then rebuilt from the album's photos by server id.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import fr.tordalio.tordalio.extensions.toHexString
import fr.tordalio.tordalio.model.product.RMModel.RMMedia
import fr.tordalio.tordalio.model.product.album.Album

/**
 * Unknown JSON keys are ignored when reading, and null properties are left out when writing, so
 * the nulls set by the secondary constructor never reach the JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMAlbumData(
  val albumThemeId: Int,
  val minPage: Int,
  val maxPage: Int?,
  val thresholds: Set<Int>?,
  val price: Float,
  @JsonProperty("price_per_page") val pricePerPage: Float,
  val designId: Int,
  val sizeId: Int,
  val colorId: Int,
  val colorHexa: String,
  val colorTitle: String?,
  val isDefaultAlbum: Boolean,
  val width: Float,
  val height: Float,
  @JsonProperty("margin_width") val marginWidth: Float,
  @JsonProperty("margin_height") val marginHeight: Float,
  val spineTextHeight: Float,
  val defaultFontColor: String?,
  val defaultFont: String?,
  @JsonProperty("typeCover") val coverType: RMCoverType?,
  @JsonProperty("supports") val supportTypeArray: ArrayList<RMPaperType>,
  val featuringAssets: ArrayList<String>?,
  val fontColors: ArrayList<String> = arrayListOf("#000000"),
  val fonts: ArrayList<String>,
  var medias: ArrayList<RMMedia>,
  @JsonProperty("upload_medias") var uploadMedias: ArrayList<RMMedia>?,
  val templateDefaultId: Int,
  val pages: ArrayList<RMDoublePage>,
  val cover: RMCover?,
  @JsonProperty("last_modification") val lastSyncDate: String? = null,
  val nWords: Int = 0,
) {

  /**
   * The media lists are passed in empty and replaced in the body, which is why they are var. The
   * album must have a default template with a non-null templateId, or the !! throws. An empty
   * fontColors is passed, so the "#000000" default does not apply here. For product photo ids [5,
   * null, 5, 7], medias holds 5 then 7.
   */
  constructor(album: Album) : this(
    albumThemeId = album.themeId,
    minPage = album.minPageCount,
    maxPage = album.maxPageCount,
    thresholds = album.availablePageCountsSet,
    price = album.unitPrice,
    pricePerPage = album.pricePerPage,
    designId = album.designId,
    sizeId = album.sizeId,
    colorId = album.colorId,
    colorHexa = album.color.toHexString,
    colorTitle = album.colorName,
    isDefaultAlbum = album.isDefault,
    width = album.size.width,
    height = album.size.height,
    marginWidth = album.size.horizontalMarginPercentage,
    marginHeight = album.size.verticalMarginPercentage,
    spineTextHeight = album.thickness.spineTextHeightPercentage,
    defaultFontColor = null,
    defaultFont = null,
    coverType = null,
    supportTypeArray = arrayListOf(),
    featuringAssets = arrayListOf(),
    fontColors = arrayListOf(),
    fonts = arrayListOf(),
    medias = arrayListOf(),
    uploadMedias = arrayListOf(),
    templateDefaultId = album.defaultTemplate!!.templateId!!,
    pages = RMAlbum.createRMPageArrayWith(album.pageArray),
    cover = RMCover(album.cover),
    nWords = album.wordsCount,
  ) {
    // One media per distinct server-side photo id
    medias = ArrayList(album.inProductPhotoArray.filter { it.tordalioId != null }.map { it.tordalioId!! }.distinct().map {RMMedia(it, null, null, null, null, null, null, null)})
    // Unlike medias, this covers every album photo, not only those placed in the product. Photos
    // without a tordalioId are skipped, and repeated ids keep their first position.
    uploadMedias = ArrayList(album.photoArray.filter { it.tordalioId != null }.map { it.tordalioId!! }.distinct().map {RMMedia(it, null, null, null, null, null, null, null)})
  }

}
