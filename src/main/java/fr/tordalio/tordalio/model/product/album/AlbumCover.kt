/*
 * Models an album cover made of front, back and spine pages plus two optional background images,
 * and keeps local copies of their images. Building a cover links each page back to it.
 * downloadCover fetches every image whose URL is present, shrinks it to a width chosen by cover
 * type and saves it as a PNG in the app cache under the URL's last path segment.
 * isCorrectlyDownloaded looks for those same file names, and isCompletelyFilled checks whether the
 * text and photo slots have been filled.
 */
package fr.tordalio.tordalio.model.product.album

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri

import com.fasterxml.jackson.annotation.JsonIgnore

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.managers.ImageManager
import fr.tordalio.tordalio.utils.DispatchGroup

import java.io.File

class AlbumCover(
        var coverId: Int,
        var type: CoverType,
        var frontPage: CoverPage,
        var backPage: CoverPage,
        var spinePage: CoverPage,
        var backgroundImagePath: String?,
        var insideBackgroundImagePath: String?
) {

    /**
     * A null or blank path gives a null URL, so that image is neither downloaded nor checked;
     * otherwise the path is appended to the base URL from Constants.
     */
    @get:JsonIgnore val backgroundImageURL: Uri? get() = backgroundImagePath?.takeIf { it.isNotBlank() }?.let { Uri.parse(Constants.Tordalio.URL + it) }
    @get:JsonIgnore val insideBackgroundImageURL: Uri? get() = insideBackgroundImagePath?.takeIf { it.isNotBlank() }?.let { Uri.parse(Constants.Tordalio.URL + it) }

    @get:JsonIgnore
    val isCorrectlyDownloaded: Boolean
        get() {
            // Each file is looked up in the cache directory by the URI's last path segment, the
            // same name downloadCover saves under; a URI with no last segment is skipped and does
            // not fail the check.
            this.backgroundImageURL?.let { uri -> uri.lastPathSegment?.let { path -> if (!File(App.context.cacheDir, path).exists()) return false } }
            this.insideBackgroundImageURL?.let { uri -> uri.lastPathSegment?.let { path -> if (!File(App.context.cacheDir, path).exists()) return false } }
            this.frontPage.coverImageURL?.let { uri -> uri.lastPathSegment?.let { path -> if (!File(App.context.cacheDir, path).exists()) return false } }
            this.backPage.coverImageURL?.let { uri -> uri.lastPathSegment?.let { path -> if (!File(App.context.cacheDir, path).exists()) return false } }
            this.spinePage.coverImageURL?.let { uri -> uri.lastPathSegment?.let { path -> if (!File(App.context.cacheDir, path).exists()) return false } }

            return true
        }

    /**
     * Every front text slot must differ from its default, a back text slot may keep its default
     * only when that value is blank, and every front photo slot needs a photo; the spine page is
     * not checked.
     */
    @get:JsonIgnore
    val isCompletelyFilled: Boolean
        get() =
            frontPage.textSlotArray.all { !it.text.isDefaultValue() } &&
                    backPage.textSlotArray.all { !it.text.isDefaultValue() || it.text.value.isBlank() } &&
                    frontPage.photoSlotArray.all { it.photo != null }

    /**
     * Runs after the constructor properties are assigned, so the pages point back to this cover,
     * including the fresh pages made by copy().
     */
    init {
        this.setUpPagesRelatedCover()
    }

    fun downloadCover(completion: () -> Unit) {
        val group = DispatchGroup()
        // Target width passed to ImageManager.reduce: 300 for FABRIC covers, 382 for any other
        // type.
        val width = if (this.type == CoverType.FABRIC) 300f else 382f

        this.backgroundImageURL?.let { url ->
            group.enter()
            ImageManager.downloadImage(url) { drawable, _ ->
                val reducedDrawable: Drawable? = ImageManager.reduce(drawable, width)
                ImageManager.saveInCacheDirectory(reducedDrawable, url.lastPathSegment, Bitmap.CompressFormat.PNG) {
                    group.leave()
                }
            }
        }

        this.insideBackgroundImageURL?.let { url ->
            group.enter()
            ImageManager.downloadImage(url) { drawable, _ ->
                val reducedDrawable: Drawable? = ImageManager.reduce(drawable, width)
                ImageManager.saveInCacheDirectory(reducedDrawable, url.lastPathSegment, Bitmap.CompressFormat.PNG) {
                    group.leave()
                }
            }
        }

        this.frontPage.coverImageURL?.let { url ->
            group.enter()
            ImageManager.downloadImage(url) { drawable, _ ->
                val reducedDrawable: Drawable? = ImageManager.reduce(drawable, width)
                ImageManager.saveInCacheDirectory(reducedDrawable, url.lastPathSegment, Bitmap.CompressFormat.PNG) {
                    group.leave()
                }
            }
        }

        this.backPage.coverImageURL?.let { url ->
            group.enter()
            ImageManager.downloadImage(url) { drawable, _ ->
                val reducedDrawable: Drawable? = ImageManager.reduce(drawable, width)
                ImageManager.saveInCacheDirectory(reducedDrawable, url.lastPathSegment, Bitmap.CompressFormat.PNG) {
                    group.leave()
                }
            }
        }

        this.spinePage.coverImageURL?.let { url ->
            group.enter()
            ImageManager.downloadImage(url) { drawable, _ ->
                val reducedDrawable: Drawable? = ImageManager.reduce(drawable, width)
                ImageManager.saveInCacheDirectory(reducedDrawable, url.lastPathSegment, Bitmap.CompressFormat.PNG) {
                    group.leave()
                }
            }
        }

        // completion is handed to the group and runs once every entered image has left.
        group.notify { completion() }
    }

    private fun setUpPagesRelatedCover() {
        this.frontPage.relatedAlbumCover = this
        this.spinePage.relatedAlbumCover = this
        this.backPage.relatedAlbumCover = this
    }

    /**
     * Pages are duplicated through their own copy(), and init then points the copied pages at the
     * new cover instead of this one.
     */
    fun copy(): AlbumCover =
            AlbumCover(
                    coverId,
                    type,
                    frontPage.copy(),
                    backPage.copy(),
                    spinePage.copy(),
                    backgroundImagePath,
                    insideBackgroundImagePath
            )

}
