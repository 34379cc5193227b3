/*
 * Jackson-mapped cover page holding an optional template id, an image path and its RMAlbumElement
 * list.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMCoverPage(var templateId: Int?, var path: String?, var elements: ArrayList<RMAlbumElement>)
