/*
 * Jackson data holder pairing a path with an optional page path, read and written under the JSON
 * key "pagepath" and omitted when null.
 */
package fr.tordalio.tordalio.model.product.album.RMModel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMPngBack(
        var path: String,
        @JsonProperty("pagepath")
        var pagePath: String?)
