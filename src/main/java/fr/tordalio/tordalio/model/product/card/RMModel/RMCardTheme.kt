/*
 * Models a card theme parsed from JSON, holding its color, font colors, optional foils and the
 * pages it applies to. thumbUrl builds a Uri for the thumbnail by appending the relative thumb
 * path to Constants.Tordalio.URL.
 */
package fr.tordalio.tordalio.model.product.card.RMModel

import android.net.Uri
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import fr.tordalio.tordalio.Constants
import java.util.ArrayList

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMCardTheme(
    @JsonProperty("modeltheme_id")
    val themeId: Int,
    val title: String?,
    @JsonProperty("color")
    val colorHex: String,
    @JsonProperty("font_colors")
    val fontColors: RMCardFontColor,
    @JsonProperty("thumb")
    val thumbPath: String?,
    val foils: ArrayList<RMFoil>?,
    val pages: ArrayList<RMCardThemePage>
) {
    /**
     * Jackson skips this getter, so the computed Uri is not written out; a null, empty or
     * whitespace-only path returns null instead of a Uri of the bare base URL.
     */
    @get:JsonIgnore
    val thumbUrl: Uri? get() {
        if (thumbPath.isNullOrBlank()) return null
        return Uri.parse(Constants.Tordalio.URL + thumbPath)
    }
}
