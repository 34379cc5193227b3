/*
 * Models where a product photo comes from as a sealed type with three cases: a remote source
 * holding media versions, a local source holding a URI, or an undefined source. The Jackson
 * annotations name each case for the "type" property, while reading is routed to
 * PhotoSourceDeserializer.
 */
package fr.tordalio.tordalio.model.product

import android.net.Uri

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonSubTypes(
    JsonSubTypes.Type(name = "remoteSource", value = PhotoSource.RemoteSource::class),
    JsonSubTypes.Type(name = "localSource", value = PhotoSource.LocalSource::class),
    JsonSubTypes.Type(name = "undefined", value = PhotoSource.Undefined::class)
)
@JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME
)
@JsonDeserialize(using = PhotoSourceDeserializer::class)
sealed class PhotoSource {
    @get:JsonIgnore
    val versionsArray: ArrayList<MediaVersion> get() = if (this is RemoteSource) versions else arrayListOf()
    /**
     * True only for a remote source where at least one version uses the greyscale, black-white or
     * sepia preset.
     */
    fun hasMultipleVersions() = (this is RemoteSource && versions.any {
        it.preset == MediaPreset.GREYSCALE || it.preset == MediaPreset.BLACK_WHITE || it.preset == MediaPreset.SEPIA
    })

    /**
     * Gives the rank used to order sources: remote is 0, local is 1 and undefined is 2, so an
     * ascending sort puts remote sources first; it is left out of JSON.
     */
    @get:JsonIgnore
    val sortIndex
        get() =
            if (this is RemoteSource) 0
            else if (this is LocalSource) 1
            else 2

    data class RemoteSource(val versions: ArrayList<MediaVersion>) : PhotoSource()
    data class LocalSource(var url: Uri) : PhotoSource()
    object Undefined : PhotoSource()
}
