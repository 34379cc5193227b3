/*
 * Holds an album's title, design and optional warning for JSON. Built from an Album, it takes name
 * and modelName and leaves warning out.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

import fr.tordalio.tordalio.model.product.album.Album

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMAlbumInfos(var title: String, var design: String, var warning: String? = null) {
    constructor(album: Album) : this(album.name, album.modelName)
}
