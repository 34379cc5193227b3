/*
 * Lists the photo filters, each read and written in JSON under its lowercase name.
 */
package fr.tordalio.tordalio.model.product.RMModel

import com.fasterxml.jackson.annotation.JsonProperty

enum class RMPhotoFilter {
    @JsonProperty("original")
    ORIGINAL,
    @JsonProperty("greyscale")
    GREYSCALE,
    @JsonProperty("sepia")
    SEPIA
}
