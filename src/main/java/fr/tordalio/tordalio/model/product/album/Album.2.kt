package fr.tordalio.tordalio.model.product.album

/*
 * Legacy copy of class Album, kept as a comment so that it is not built: Album.kt is the Album
 * the app builds. These members need classes the app no longer has (ProductManager,
 * ProductType, FaceRecognitionManager, activities.MainActivity.APPLICATION_CONTEXT) or
 * Photo/PhotoSlot members that are gone (preview, cachedImage, downloadImage, removeFromCache,
 * focusRect, localSource, occupantWidth...). Album.kt carries the working version of each: its
 * constructors, initializeProduct (theme sync), downloadAllCovers (covers), copy() and
 * computeFocusRectOfPhotos (Photo.loadImage target detection).

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import com.fasterxml.jackson.annotation.JsonIgnore
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.activities.MainActivity
import fr.tordalio.tordalio.extensions.iso8601Google
import fr.tordalio.tordalio.fragments.editors.photoPicker.AutofillListener
import fr.tordalio.tordalio.managers.FaceRecognitionManager
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.product.AssociatedTemplateId
import fr.tordalio.tordalio.model.product.CustomFont
import fr.tordalio.tordalio.model.product.ImageSize
import fr.tordalio.tordalio.model.product.PageSide
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.model.product.PhotoOrientation
import fr.tordalio.tordalio.model.product.PhotoSource
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.ProductManager
import fr.tordalio.tordalio.model.product.ProductSize
import fr.tordalio.tordalio.model.product.ProductType
import fr.tordalio.tordalio.model.product.RMModel.RMMedia
import fr.tordalio.tordalio.model.product.Text
import fr.tordalio.tordalio.model.product.album.RMModel.RMAlbumElement
import fr.tordalio.tordalio.model.product.album.RMModel.RMAlbumFullObject
import fr.tordalio.tordalio.model.product.album.RMModel.RMCover
import fr.tordalio.tordalio.model.product.album.RMModel.RMCoverType
import fr.tordalio.tordalio.model.product.album.RMModel.RMElementType
import fr.tordalio.tordalio.model.product.album.RMModel.RMPaperType
import fr.tordalio.tordalio.model.product.album.RMModel.RMTemplateType
import fr.tordalio.tordalio.model.product.slots.HorizontalAlignment
import fr.tordalio.tordalio.model.product.slots.PhotoSlot
import fr.tordalio.tordalio.model.product.slots.VerticalAlignment
import fr.tordalio.tordalio.utils.DispatchGroup
import java.util.Date
import java.util.concurrent.CountDownLatch
import kotlin.math.absoluteValue
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Album (): Product() {

    constructor(productConfigURL: String): this() {
        this.configURL = productConfigURL

        initializeProduct { success ->
            downloadAllCovers {  }
        }
    }

    override var type: ProductType = ProductType.ALBUM

    override val isValid: Boolean
        get() = (configURL != null)

    override lateinit var configURL: String

    override var lastRefresh: Date? = null
    var cover: AlbumCover? = null
    var photoArray: MutableList<Photo> = mutableListOf()
    val previewArray get()= photoArray.map(Photo::preview)

    fun initializeProduct (completion: (Boolean) -> Unit) {
        lastRefresh = Date()

        // downloadAllCovers always reports true, so this completion always receives true.
        ProductManager.downloadConfig(configURL, this::setConfig) { configSuccess ->
            downloadAllCovers { success ->
                completion(configSuccess || success)
            }
        }
    }

    fun downloadAllCovers(completion: (Boolean) -> Unit) {
        val downloadGroup = DispatchGroup(photoArray.size)

        photoArray.forEach { photo ->
            photo.downloadImage(ImageSize.Custom(width = 300f), true) {
                downloadGroup.leave()
            }
        }

        downloadGroup.complete { completion(true) }
    }


    override fun copy(): Product {
        val requestedProduct: Product = super.copy()
        // Falls back to a fresh Album when the base copy is not one.
        val albRequestedProduct = (requestedProduct as? Album) ?: Album()
        albRequestedProduct.cover = cover
        // The list is copied; the Photo objects and cover stay shared with the original.
        albRequestedProduct.photoArray = photoArray.toMutableList()
        return albRequestedProduct
    }

    /**
     * The product thumbnail comes first, then the first photo with a cached image.
     */
    override fun cachedImage(prodThumbnailCacheId: String): Bitmap? {
        if (prodThumbnailCacheId.isNotBlank()) {
            val img = ProductManager.cachedImage(identifier = prodThumbnailCacheId)

            img?.let {
                return img
            }
        }

        for (photo in photoArray) {
            val img = photo.cachedImage

            img?.let {
                return img
            }
        }

        return null
    }

    override fun removeFromCache() {
        super.removeFromCache()

        for (photo in photoArray) {
            photo.removeFromCache()
        }
    }

    /**
     * Runs on the IO dispatcher and posts completion to Main. The returned Job allows
     * cancellation. Only slots of templates, not pages, are processed, and only photos with a
     * local source.
     */
    fun computeFocusRectOfPhotos(listener: AutofillListener? = null, completion: () -> Unit) : Job {
        return CoroutineScope(Dispatchers.IO).launch {
            // Horizontal offset of the face center relative to the target dimension
            fun getAverageXRatio(rect: RectF, targetDimension: Float): Float {
                val faceCenter = (rect.left + rect.right) / 2

                return (faceCenter - (targetDimension / 2)) - targetDimension
            }

            // Vertical offset of the face center relative to the target dimension
            fun getAverageYRatio(rect: RectF, targetDimension: Float): Float {
                val faceCenter = (rect.top + rect.bottom) / 2

                return (faceCenter - (targetDimension / 2)) - targetDimension
            }

            var progressStep = 1
            val totalStep = this@Album.templateArray.size

            for (pageTemplate in this@Album.templateArray) {

                progressStep += 1
                listener?.onAutofillProgress(progressStep, totalStep)

                if (!pageTemplate.isAutoFillCompliant) {
                    continue
                }

                // A third of the page size after one margin per slot. Width 300, marginWidth 10
                // and 3 slots give (300 - 30) / 3 = 90; height 210 gives 60. The smaller value,
                // 60, is the target.
                val justifiedImagesWidth = (this@Album.size.width - (this@Album.size.marginWidth * pageTemplate.photoSlotArray.size)) / 3
                val justifiedImagesHeight = (this@Album.size.height - (this@Album.size.marginHeight * pageTemplate.photoSlotArray.size)) / 3
                val targetDimension = if (justifiedImagesWidth < justifiedImagesHeight) justifiedImagesWidth else justifiedImagesHeight

                for (photoSlot in pageTemplate.photoSlotArray) {
                    // Empty slots are skipped; the progress step above was already reported.
                    val photo = photoSlot.photo ?: continue

                    (photo.localSource as? PhotoSource.LocalSource)?.let { photoSource ->
                        val photoFullString = photoSource.fullPath

                        // True only on exact float equality of the occupant sides.
                        val isSquared: Boolean = when (photoSlot.occupantHeight) {
                            photoSlot.occupantWidth -> true
                            else -> false
                        }

                        // A null focus rect leaves every position field of the photo untouched.
                        val focusRect = FaceRecognitionManager.getInstance().getFocusRect(context = MainActivity.APPLICATION_CONTEXT,
                            photoFullPath = photoFullString,
                            orientation = photo.orientation,
                            isSquared = isSquared)

                        focusRect?.let {
                            photo.focusRect = RectF(it.left, it.top, it.right, it.bottom)

                            // LANDSCAPE and PORTRAIT reset both limits to 0 before recomputing. A
                            // positive topRatio (landscape) or leftRatio (portrait) keeps that
                            // limit at 0, while the other axis then takes its ratio directly.
                            when (photo.orientation) {
                                PhotoOrientation.LANDSCAPE -> {
                                    photo.imagePercentageHorizontalTranslation = 0.5f + ((-getAverageXRatio(it, targetDimension)) / photoSlot.occupantWidth)
                                    photo.imagePercentageVerticalTranslation = 0.5f + (-getAverageYRatio(it, targetDimension) / photoSlot.occupantHeight)
                                    photo.maxHorizontalOffset = 0f
                                    photo.maxVerticalOffset = 0f

                                    val topRatio = -getAverageYRatio(it, targetDimension)
                                    val bottomRatio = (photoSlot.occupantHeight / 2) - (targetDimension / 2)

                                    //Top
                                    if (topRatio > 0f) {
                                        //Nothing to do
                                    } else {
                                        //Top ratio drives the cotation
                                        if (bottomRatio < 0f) {
                                            if (topRatio < bottomRatio.absoluteValue) {
                                                photo.maxVerticalOffset = topRatio
                                            } else {
                                                photo.maxVerticalOffset = bottomRatio
                                            }
                                        } else {
                                            //Top ratio is okay and maximum so it doesn't matter
                                            photo.maxVerticalOffset = topRatio
                                        }
                                    }

                                    val leftRatio = -getAverageXRatio(it, targetDimension)
                                    val rightRatio = (photoSlot.occupantWidth / 2) - (targetDimension / 2)

                                    //Left
                                    when {
                                        leftRatio > 0f -> photo.maxHorizontalOffset = leftRatio
                                        //Right ratio drives the cotation
                                        rightRatio < 0f -> {
                                            photo.maxHorizontalOffset = when {
                                                leftRatio < rightRatio.absoluteValue -> leftRatio
                                                else -> rightRatio
                                            }
                                        }
                                        else -> {
                                            //Left ratio is okay and maximum so it doesn't matter
                                            photo.maxHorizontalOffset = leftRatio
                                        }
                                    }
                                }
                                PhotoOrientation.PORTRAIT -> {
                                    photo.imagePercentageHorizontalTranslation = 0.5f + (-getAverageXRatio(it, targetDimension) / photoSlot.occupantWidth)
                                    photo.imagePercentageVerticalTranslation = 0.5f + (-getAverageYRatio(it, targetDimension) / photoSlot.occupantHeight)
                                    photo.maxHorizontalOffset = 0f
                                    photo.maxVerticalOffset = 0f

                                    val leftRatio = -getAverageXRatio(it, targetDimension)
                                    val rightRatio = (photoSlot.occupantWidth / 2) - (targetDimension / 2)

                                    if (leftRatio > 0f) {
                                        //Nothing to do
                                    } else {
                                        //Left ratio drives the cotation
                                        if (rightRatio < 0f) {
                                            if (leftRatio < rightRatio.absoluteValue) {
                                                photo.maxHorizontalOffset = leftRatio
                                            } else {
                                                photo.maxHorizontalOffset = rightRatio
                                            }
                                        } else {
                                            //Left ratio is okay and maximum so it doesn't matter
                                            photo.maxHorizontalOffset = leftRatio
                                        }
                                    }

                                    val topRatio = -getAverageYRatio(it, targetDimension)
                                    val bottomRatio = (photoSlot.occupantHeight / 2) - (targetDimension / 2)

                                    //Top
                                    when {
                                        topRatio > 0f -> photo.maxVerticalOffset = topRatio
                                        //Bottom ratio drives the cotation
                                        bottomRatio < 0f -> {
                                            photo.maxVerticalOffset = when {
                                                topRatio < bottomRatio.absoluteValue -> topRatio
                                                else -> bottomRatio
                                            }
                                        }
                                        else -> {
                                            //Top ratio is okay and maximum so it doesn't matter
                                            photo.maxVerticalOffset = topRatio
                                        }
                                    }
                                }
                                PhotoOrientation.SIMPLE -> {
                                    val leftRatio = -getAverageXRatio(it, targetDimension)
                                    val rightRatio = (photoSlot.occupantWidth / 2) - (targetDimension / 2)

                                    // When the slot is wider than the target, the image is pinned
                                    // to its left edge and only horizontal offset is allowed.
                                    if (rightRatio > 0) {
                                        photo.maxHorizontalOffset = rightRatio
                                        photo.maxVerticalOffset = 0f
                                        photo.imagePercentageHorizontalTranslation = 0f
                                        photo.imagePercentageVerticalTranslation = 0.5f
                                    } else {
                                        photo.maxHorizontalOffset = 0f
                                        photo.imagePercentageHorizontalTranslation = 0.5f + (leftRatio / photoSlot.occupantWidth)

                                        val topRatio = -getAverageYRatio(it, targetDimension)
                                        val bottomRatio = (photoSlot.occupantHeight / 2) - (targetDimension / 2)

                                        //Top
                                        if (topRatio > 0f) {
                                            //Nothing to do
                                        } else {
                                            //Top ratio drives the cotation
                                            if (bottomRatio < 0f) {
                                                if (topRatio < bottomRatio.absoluteValue) {
                                                    photo.maxVerticalOffset = topRatio
                                                } else {
                                                    photo.maxVerticalOffset = bottomRatio
                                                }
                                            } else {
                                                //Top ratio is okay and maximum so it doesn't matter
                                                photo.maxVerticalOffset = topRatio
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Runs on the IO thread before completion is posted to Main.
            this@Album.spreadPhotosInfosFromPhotoArray()

            CoroutineScope(Dispatchers.Main).launch {
                completion()
            }
        }
    }
}
*/
