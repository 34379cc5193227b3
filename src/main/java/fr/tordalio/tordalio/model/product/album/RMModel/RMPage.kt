/*
 * Jackson-mapped single page: its RMAlbumElement list and an optional template id, dropped from
 * output when null.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMPage(val elements: ArrayList<RMAlbumElement>, val templateId: Int?)
