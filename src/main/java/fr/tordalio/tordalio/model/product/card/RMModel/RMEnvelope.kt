/*
 * Holds an envelope option with its price and relative image paths, and exposes both paths as full
 * Uris built on Constants.Tordalio.URL.
 */
package fr.tordalio.tordalio.model.product.card.RMModel

import android.net.Uri
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import fr.tordalio.tordalio.Constants

@JsonIgnoreProperties(ignoreUnknown = true)
data class RMEnvelope(
    val id: Int,
    val title: String,
    val price: Float,
    val thumb: String,
    val texture: String
) {
    /**
     * Computed on each access rather than stored, and marked ignored so Jackson does not write it
     * back.
     */
    @get:JsonIgnore
    val textureUrl: Uri get() =
        Uri.parse(Constants.Tordalio.URL + texture)

    @get:JsonIgnore
    val imageUrl: Uri get() =
        Uri.parse(Constants.Tordalio.URL + thumb)
}
