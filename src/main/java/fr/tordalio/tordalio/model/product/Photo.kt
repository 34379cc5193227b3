/*
 * Photo describes one user photo that comes from a local source, a Google JSON media item or a
 * server RMMedia record, along with its edit settings: mirroring, orientation and filter.
 * getImageUrl picks a URL for a requested size, and loadImage fetches that URL with Glide on an IO
 * coroutine. loadImage can also run target detection once to fill focusZone, then applies
 * editImage and calls back on the main thread. Setting tordalioId keeps uploadProgress in step
 * with whether a server id exists.
 */
package fr.tordalio.tordalio.model.product

import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import com.fasterxml.jackson.annotation.JsonIgnore
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.extensions.iso8601Google
import fr.tordalio.tordalio.extensions.url
import fr.tordalio.tordalio.managers.ImageManager
import fr.tordalio.tordalio.model.other.RMSize
import fr.tordalio.tordalio.model.product.RMModel.RMMedia
import fr.tordalio.tordalio.model.product.RMModel.RMPhotoFilter
import fr.tordalio.tordalio.model.product.slots.Format
import fr.tordalio.tordalio.utils.GlideApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.net.URLEncoder
import java.util.Date
import kotlin.math.max

class Photo {

    /**
     * Setting tordalioId also resets uploadProgress, so it must be assigned after the
     * uploadProgress initializer, which is declared below.
     */
    var source: PhotoSource = PhotoSource.Undefined
    var fallbackSource: PhotoSource? = null
    var size: RMSize = RMSize()
    var date: Date = Date(0)
    var originalId = ""
    var name: String? = null
    var isBurst = false
    var isHead = false
    var isTail = false
    var isMirrored = false
    var orientation = PhotoOrientation.TOP
    var filter: RMPhotoFilter? = null
    var optimalUploadSize: Float? = null

    // Remote
    var mediaVersionId: Int? = null
    /**
     * Any assignment, including one made in a constructor, forces uploadProgress to 100.0 when an
     * id is present and to 0.0 when it is cleared.
     */
    var tordalioId: Int? = null
        set(value) {
            field = value
            if(value != null) {
                uploadProgress = 100.0
            } else {
                uploadProgress = 0.0
            }
        }

    var uploadProgress: Double = 0.0;

    constructor()

    /**
     * When date is null, the photo keeps Date(0).
     */
    constructor(source: PhotoSource, size: RMSize, originalId: String, date: Date? = null, name: String? = null, tordalioId: Int? = null, optimalUploadSize: Float? = null) {
        this.source = source
        this.size = size
        this.originalId = originalId
        if (date != null) {
            this.date = date
        }
        this.name = name
        this.tordalioId = tordalioId
        this.optimalUploadSize = optimalUploadSize
    }

    constructor(googleJsonItem: JSONObject) {

        // Media items of any other type, such as videos, are rejected by throwing, so callers must
        // catch InstantiationException.
        val allowedTypes = setOf("image/jpeg", "image/png", "image/jpeg", "image/heic", "image/heif")
        val mimeType = googleJsonItem.optString("mimeType")

        if (!allowedTypes.contains(mimeType)) {
            throw InstantiationException("Wrong mimeType")
        }

        val baseUrl = googleJsonItem.optString("baseUrl")
        val metadata = googleJsonItem.optJSONObject("mediaMetadata")
        val width = metadata?.optString("width") ?: ""
        val height = metadata?.optString("height") ?: ""

        val id = googleJsonItem.optString("id")

        if (baseUrl.isBlank() || width.isBlank() || height.isBlank() || id.isBlank()) {
            throw InstantiationException("Empty fields from Google json")
        }

        // The base URL takes size suffixes: 200 and 800 pixel bounding boxes, plus the full
        // reported width and height.
        val lowRes = Uri.parse("$baseUrl=w200-h200") // Thumbnails
        val mediumRes = Uri.parse("$baseUrl=w800-h800") // Medium resolution
        val pageRes = Uri.parse("$baseUrl=w${width}-h${height}") // Full Res

        var versions = arrayListOf<MediaVersion>(
            MediaVersion(
                lowResURL =  lowRes,
                mediumResURL =  mediumRes,
                sourceResURL = pageRes)
        )

        val source =  PhotoSource.RemoteSource(versions)
        // toInt throws NumberFormatException if width or height is not numeric.
        val size = RMSize(width = width.toInt(), height = height.toInt())
        val dateStr = metadata?.optString("creationTime") ?: ""
        // If the date cannot be parsed, the photo keeps Date(0).
        val date = Date().iso8601Google(dateStr)
        val originalId = id

        this.source = source
        this.size = size
        this.originalId = originalId
        if (date != null) {
            this.date = date
        }
    }

    constructor(rmMedia: RMMedia) {
        if(rmMedia.lowResPath?.url == null || rmMedia.webResPath?.url == null || rmMedia.sourcePath?.url == null || rmMedia.size == null) {
            throw InstantiationException("Error when instantiate with RMMedia")
        }

        val size = rmMedia.size!!

        // The version built from the media's own paths comes first, and any server versions are
        // appended after it.
        val versions = arrayListOf(
            MediaVersion(
                lowResURL = rmMedia.lowResPath?.url,
                mediumResURL = rmMedia.webResPath?.url,
                sourceResURL = rmMedia.sourcePath?.url)
        )

        for (rmVersion in rmMedia.versions) {
            val mediaVersion = MediaVersion(rmVersion)
            versions.add(mediaVersion)
        }

        this.source = PhotoSource.RemoteSource(versions)
        this.size = size
        this.originalId = rmMedia.mediaId.toString()

        if (rmMedia.date != null) {
            this.date = rmMedia.date!!
        }

        this.name = rmMedia.title
        // Setting tordalioId here marks the photo as fully uploaded (uploadProgress 100.0).
        this.tordalioId = rmMedia.mediaId
        this.optimalUploadSize = null
    }

    fun getImageUrl(size: ImageSize, detectTargets: Boolean = false): Uri? {
        return when(source) {
            is PhotoSource.RemoteSource -> {
                // Selects the version whose mediaVersionId equals the photo's own; first throws
                // NoSuchElementException if none matches.
                val version = (source as PhotoSource.RemoteSource).versions.first { it.mediaVersionId == this.mediaVersionId }
                return when(size) {
                    is ImageSize.Large -> version.pageResURL
                    is ImageSize.Custom -> {
                        // For example, 300 gives the medium URL, 900 gives the page URL, and 200
                        // gives the low URL because the tests are strict. With detectTargets, 300
                        // is raised to 640 and still gives medium.
                        var length = size.value
                        if(detectTargets) {
                            length = max(length, 640f)
                        }
                        when {
                            length > 800f -> version.pageResURL
                            length > 200f -> version.mediumResURL
                            else -> version.lowResURL
                        }
                    }
                }
            }
            is PhotoSource.LocalSource -> return (source as PhotoSource.LocalSource).url
            else -> null
        }
    }

    fun loadImage(size: ImageSize, postComputed: Boolean, detectTargets: Boolean = false, completion: (image: Drawable?, id: String) -> Unit) {
        // Targets are only detected while focusZone is unknown. If no URL exists, completion runs
        // at once on the caller's thread with a null image.
        val uri: Uri = getImageUrl(size, detectTargets && focusZone == null)
            ?: return completion.invoke(null , this.originalId)

        // submit().get() blocks, so the fetch runs on an IO thread rather than on the caller's.
        CoroutineScope(Dispatchers.IO).launch {
            var image = try {
                val loader = GlideApp.with(App.context)
                    .asDrawable()
                    .fitCenter()

                when {
                    // Custom sizes are loaded into a square box of that length, using the same 640
                    // minimum as getImageUrl. fitCenter keeps the aspect ratio within it.
                    size is ImageSize.Custom -> (if (detectTargets && this@Photo.focusZone == null) max(size.value, 640f) else size.value).toInt().let { loader.override(it, it) }.load(uri).submit()
                    else -> loader.load(uri).submit()
                }.get()
            } catch (e: Exception) {
                // A failed load yields a null image, which still goes through detection, editing
                // and the completion call.
                Log.e("loadImage", "Fail to get image : ${e.message}")
                null
            }

            // Detect targets only while no focus zone is known
            if (detectTargets && this@Photo.focusZone == null) {
                // The detected zone is stored on the photo, so later loads and copies skip
                // detection.
                ImageManager.detectTargets(image) {
                    this@Photo.focusZone = it
                }
            }

            if(postComputed) {
                image = editImage(image)
            }

            // The originalId lets callers match asynchronous results to the photo they requested.
            withContext(Dispatchers.Main) {
                completion(image, this@Photo.originalId)
            }
        }
    }

    /*
        Apply mirroring, rotation and filter to the downloaded image
     */
    private fun editImage(image: Drawable?): Drawable? {
        // Mirroring is applied before rotation. The order matters for 90 and 270 degree turns.
        val localImage = if(this.isMirrored) ImageManager.mirror(image) else image
        val rotateImage = ImageManager.rotate(localImage, orientation.degree)
        if(this.mediaVersionId != null) { // Init with user filtered version
            return rotateImage
        }
        val selectedFilter = this.filter

        return if (rotateImage != null && selectedFilter != null) {
            // Sets the color filter on the drawable object itself, not on a new one.
            rotateImage.colorFilter = ImageManager.getFilter(selectedFilter)
            rotateImage
        } else {
            rotateImage
        }
    }

    fun copy(): Photo {
        // Passing tordalioId recomputes uploadProgress as 100 or 0 instead of copying it. isBurst,
        // isHead and isTail are not copied.
        val copy = Photo(this.source, this.size, this.originalId, this.date, this.name, this.tordalioId, this.optimalUploadSize)
        copy.fallbackSource = fallbackSource
        copy.isMirrored = this.isMirrored
        copy.orientation = this.orientation
        copy.filter = this.filter
        copy.mediaVersionId = mediaVersionId
        // Copying focusZone keeps the copy from running target detection again.
        copy.focusZone = focusZone
        return copy
    }

    /**
     * Filled in by loadImage's target detection. Because the getter carries JsonIgnore, Jackson
     * leaves it out of serialized JSON.
     */
    @get:JsonIgnore
    var focusZone: RectF? = null

    // Compute a photo format compatible
    @get:JsonIgnore
    val compatibleSlotFormat: Format get() = when {
        // For example, a ratio of 1.0 is SQUARE, exactly 0.9 is PORTRAIT, and exactly 1.1 is
        // LANDSCAPE.
        this.size.ratio > 0.9 && this.size.ratio < 1.1 -> Format.SQUARE
        this.size.ratio <= 0.9 -> Format.PORTRAIT
        else -> Format.LANDSCAPE
    }

    @get:JsonIgnore
    val fileName: String get() = when {
        // Keeps only the last path segment, URL-encodes it and swaps % for underscores, then
        // appends .jpg. For example, "dir/my photo.png" becomes "my+photo.png.jpg", and "é"
        // becomes "_C3_A9".
        this.name != null -> "${URLEncoder.encode(File(this.name!!).name, "UTF-8").replace("%", "_")}.jpg"
        else -> "${originalId}.jpg"
    }
}
