/*
 * Holds one media item's URLs at several resolutions, built directly or from an RMMediaVersion
 * whose optional paths become Uris through getUrl.
 */
package fr.tordalio.tordalio.model.product

import android.net.Uri

import fr.tordalio.tordalio.extensions.getUrl
import fr.tordalio.tordalio.model.product.RMModel.RMMediaVersion

data class MediaVersion(
    val mediaVersionId: Int? = null,
    val preset: MediaPreset? = null,
    val sourceResURL: Uri?,
    val mediumResURL: Uri?,
    val lowResURL: Uri?,
    val pageResURL: Uri? = sourceResURL
) {

    /**
     * Passes the page URL explicitly, so a null pagePath gives a null pageResURL rather than the
     * sourceResURL default.
     */
    constructor(version: RMMediaVersion) : this(
        version.mediaVersionId,
        MediaPreset.fromName(version.presetName),
        version.sourcePath?.getUrl(),
        version.mediumPath?.getUrl(),
        version.lowPath?.getUrl(),
        version.pagePath?.getUrl()
    )
}
