/*
 * Jackson-mapped album cover with front, back and spine pages plus optional png back and
 * inside-cover values, skipping unknown keys on read and omitting nulls on write. It is built
 * either field by field or from an AlbumCover, whose three pages each pass through
 * RMAlbum.createRMElementArrayWith and become RMCoverPage objects that keep their templateId.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import fr.tordalio.tordalio.model.product.album.AlbumCover

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class RMCover {

  var id: Int = 0
  var back: RMCoverPage? = null
  var front: RMCoverPage? = null
  var spine: RMCoverPage? = null
  /**
   * These two properties are serialized under the keys png_back and cover_inside rather than their
   * Kotlin names.
   */
  @JsonProperty("png_back")
  var pngBack: RMPngBack? = null
  @JsonProperty("cover_inside")
  var coverInside: String? = null

  constructor(id: Int, back: RMCoverPage?, front: RMCoverPage?, spine: RMCoverPage?, pngBack: RMPngBack?, coverInside: String?) {
    this.id = id
    this.back = back
    this.front = front
    this.spine = spine
    this.pngBack = pngBack
    this.coverInside = coverInside
  }

  constructor(cover: AlbumCover) {
    this.id = cover.coverId

    // A null image path becomes an empty string.
    val frontAsElements = RMAlbum.createRMElementArrayWith(cover.frontPage)
    this.front = RMCoverPage(
      cover.frontPage.templateId,
      cover.frontPage.coverImagePath ?: "",
      frontAsElements
    )

    val backAsElements = RMAlbum.createRMElementArrayWith(cover.backPage)
    this.back = RMCoverPage(
      cover.backPage.templateId,
      cover.backPage.coverImagePath ?: "",
      backAsElements
    )

    val spineAsElements = RMAlbum.createRMElementArrayWith(cover.spinePage)
    this.spine = RMCoverPage(
      cover.spinePage.templateId,
      cover.spinePage.coverImagePath ?: "",
      spineAsElements
    )

    // The AlbumCover path sets neither extra value, so NON_NULL leaves both keys out of the JSON
    // it produces.
    this.pngBack = null
    this.coverInside = null
  }
}
