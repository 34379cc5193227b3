/*
 * Maps one version of a media item, identified by a preset name. When pagePath is absent from the
 * Kotlin constructor call, it defaults to sourcePath.
 */
package fr.tordalio.tordalio.model.product.RMModel

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON fields are ignored, and null fields are omitted when writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMMediaVersion(
        @JsonProperty("version_id")
        @JsonAlias("version_id", "id")
        val mediaVersionId: Int? = null,
        @JsonProperty("preset")
        val presetName: String,

        @JsonProperty("hdpath")
        @JsonAlias("hdpath", "path")
        val sourcePath: String?,
        @JsonProperty("pagepath")
        val pagePath: String? = sourcePath,
        @JsonProperty("webpath")
        val mediumPath: String?,
        @JsonProperty("thumbpath")
        val lowPath: String?
)
