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
     * thumb and texture are appended to the base URL; JsonIgnore keeps these getters out of
     * serialized output.
     */
    @JsonIgnore
    fun getTextureUrl(): Uri =
        Uri.parse(Constants.Tordalio.URL + texture)

    @JsonIgnore
    fun getImageUrl(): Uri =
        Uri.parse(Constants.Tordalio.URL + thumb)
}
