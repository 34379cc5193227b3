/*
 * Maps a media item to and from JSON. Aliases accept alternate keys for the id, path and dimension
 * fields, unknown fields are ignored, and null fields are left out of the output. Date and size
 * are derived from the raw fields and marked JsonIgnore, so they are never serialized.
 */
package fr.tordalio.tordalio.model.product.RMModel

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import fr.tordalio.tordalio.extensions.iso8601Google
import fr.tordalio.tordalio.model.other.RMSize

import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMMedia(
        @JsonProperty("id") @JsonAlias("id", "media_id")
        val mediaId: Int,
        val title: String?,
        @JsonProperty("pagepath")
        @JsonAlias("pagepath", "hdpath")
        val sourcePath: String?,
        @JsonProperty("thumbpath")
        val lowResPath: String?,
        @JsonProperty("webpath")
        val webResPath: String?,

        @JsonProperty("pictureDate")
        val dateString: String?,
        @JsonProperty("originalWidth")
        @JsonAlias("originalWidth", "width")
        val width: Float?,
        @JsonProperty("originalHeight")
        @JsonAlias("originalHeight", "height")
        val height: Float?,

        @JsonProperty("version")
        val versions: ArrayList<RMMediaVersion> = arrayListOf()
) {

    /**
     * Is null when dateString is null or blank, and otherwise parses it with the iso8601Google
     * extension.
     */
    @get:JsonIgnore
    val date: Date?
        get() {
                return dateString?.takeIf { it.isNotBlank() }?.let {
                        // This return exits the getter itself, not only the lambda.
                        return Date().iso8601Google(it)
                }
        }
    /**
     * Is null unless both width and height are present.
     */
    @get:JsonIgnore
    val size: RMSize?
        get() {
                return if (width != null && height != null)
                        // toInt truncates, so a width of 1999.7 becomes 1999.
                        RMSize(width.toInt(), height.toInt()) else
                        null
        }
}
