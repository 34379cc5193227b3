/*
 * Wraps an album with its template and cover lists and an album user id, written as albumuser_id,
 * for JSON that omits nulls and skips unknown fields on read.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import fr.tordalio.tordalio.model.product.album.Album

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class RMAlbumFullObject(
        var album: RMAlbum,
        var templates: ArrayList<RMTemplate>,
        var covers: ArrayList<RMCover>,
        @JsonProperty("albumuser_id") var albumUserId: Int?
) {
    /**
     * Builds from a local album with empty template and cover lists. albumUserId takes
     * album.tordalioId.
     */
    constructor(album: Album) : this(RMAlbum(RMAlbumData(album), RMAlbumInfos(album)), ArrayList(), ArrayList(), album.tordalioId)
}
