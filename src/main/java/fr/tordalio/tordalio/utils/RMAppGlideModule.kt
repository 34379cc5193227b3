package fr.tordalio.tordalio.utils

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * The app's Glide module: Glide's annotation processor generates GlideApp from it, in this
 * package. The default configuration is kept.
 */
@GlideModule
class RMAppGlideModule : AppGlideModule() {

    /**
     * No module is declared in the manifest, so it is not parsed.
     */
    override fun isManifestParsingEnabled(): Boolean = false
}
