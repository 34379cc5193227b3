/*
 * Rebuilds a PhotoSource from a JSON tree by looking at which field names appear in its text
 * rather than reading a type tag. The branches are tried in a fixed order: "url" first, then
 * "sourceURL", then "versions". A local URI is kept only if Glide can load it, and every failure
 * ends in Undefined.
 */
package fr.tordalio.tordalio.model.product

import android.net.Uri
import android.util.Log

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.std.StdDeserializer

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.model.product.PhotoSource.LocalSource
import fr.tordalio.tordalio.model.product.PhotoSource.RemoteSource
import fr.tordalio.tordalio.model.product.PhotoSource.Undefined
import fr.tordalio.tordalio.utils.GlideApp
import fr.tordalio.tordalio.utils.mapper

class PhotoSourceDeserializer : StdDeserializer<PhotoSource>(PhotoSource::class.java) {
    override fun deserialize(p: JsonParser?, ctxt: DeserializationContext?): PhotoSource {
        // A null parser or codec leaves the node null, so the result is Undefined.
        val node = p?.codec?.readTree<JsonNode>(p)
        var photoSource: PhotoSource = Undefined
        if (node != null) {
            try {
                // The test searches the node's whole JSON text, so a value that contains "url" can
                // also select this branch.
                if (node.toString().contains("url")) {
                    val urlStr = node["url"].asText()
                    // A local source is kept only if the image can still be loaded
                    val isLoadable = try {
                        val url = Uri.parse(urlStr)
                        // Loads a 10x10 drawable and blocks on get() until it finishes; any
                        // exception marks the URI as not loadable.
                        GlideApp.with(App.context).asDrawable().override(10, 10)
                            .load(url)
                            .submit().get()
                        true
                    } catch (e: Exception) {
                        false
                    }
                    photoSource = if (isLoadable)
                        LocalSource(
                            Uri.parse(
                                urlStr
                            )
                        )
                    else {
                        Undefined
                    }
                } else if (node.toString().contains("sourceURL")) {
                    // If one of these fields is absent, the lookup gives null and asText throws;
                    // the outer catch then leaves the result Undefined.
                    val lowResStr = node["lowResURL"].asText()
                    val mediumResStr = node["mediumResURL"].asText()
                    val sourceUrlStr = node["sourceURL"].asText()
                    // If no page URL is given, the source URL is used instead.
                    val pageUrl =
                        if (node.toString().contains("pageURL")) node["pageURL"].asText() else sourceUrlStr
                    // A source URL containing "googleusercontent" is dropped to Undefined instead
                    // of becoming a remote version.
                    photoSource = if (sourceUrlStr.contains("googleusercontent")) {
                        Undefined
                    } else {
                        RemoteSource(
                            arrayListOf(
                                MediaVersion(
                                    sourceResURL = Uri.parse(
                                        sourceUrlStr
                                    ),
                                    mediumResURL = Uri.parse(mediumResStr),
                                    lowResURL = Uri.parse(lowResStr),
                                    pageResURL = Uri.parse(pageUrl)
                                )
                            )
                        )
                    }
                } else if (node.toString().contains("versions")) {
                    val versions = arrayListOf<MediaVersion>()
                    // The mapper is created on first use, so an empty versions array never builds
                    // one.
                    val mapper by lazy { mapper() }
                    val versionNode = node["versions"]

                    // Each version is parsed on its own, and a failed one is logged and skipped.
                    // For example, with three entries and one bad entry, the source keeps two
                    // versions.
                    for (version in versionNode) {
                        try {
                            versions.add(
                                mapper.readValue(
                                    version.toString(),
                                    MediaVersion::class.java
                                )
                            )
                        } catch (e: Exception) {
                            Log.e(
                                "PhotoSourceDeserializer",
                                "Fail to deserialize MediaVersion : ${e.message}"
                            )
                        }
                    }
                    // An empty or fully failed array still gives a RemoteSource, with an empty
                    // list.
                    photoSource = RemoteSource(versions)
                }
            } catch (e: Exception) {
                Log.e("PhotoSourceDeserializer", "Error while deserializing PhotoSource ${e.message}")
            }
        }
        // A node that matches none of the three field names returns the initial Undefined.
        return photoSource
    }

}
