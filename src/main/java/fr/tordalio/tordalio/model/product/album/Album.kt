package fr.tordalio.tordalio.model.product.album

import android.graphics.Bitmap
import fr.tordalio.tordalio.fragments.editors.photoPicker.AutofillListener
import fr.tordalio.tordalio.model.product.ImageSize
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.ProductManager
import fr.tordalio.tordalio.model.product.ProductType
import fr.tordalio.tordalio.utils.DispatchGroup
import java.util.Date
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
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

    fun computeFocusRectOfPhotos(
        listener: AutofillListener?,
        completion: () -> Unit
    ) {
        GlobalScope.launch(Dispatchers.IO) {

            val photosNoFocusArr = photoArray.filter { it.focusZone == null }
            val photosNoFocusCount = photosNoFocusArr.size


            var processedPhotoCount = 0

            // The latch counts only photos without a focusZone; with none, await returns at once
            // and no progress is reported.
            val countDown = CountDownLatch(photosNoFocusCount)

            // Each launch is joined before the next starts, so loadImage calls are issued one
            // photo at a time.
            photosNoFocusArr.map {photo ->
                launch {

                    photo.loadImage(ImageSize.Custom(640f),false, true) { _, _ ->
                        countDown.countDown()

                        processedPhotoCount++

                        listener?.updateProgress(processedPhotoCount * 100 / photosNoFocusCount)
                    }
                }.join()


            }

            // Wait until every image load callback has fired
            countDown.await()


            // The completion always runs on the main thread, after every load callback.
            withContext(Dispatchers.Main) {
                completion()
            }
        }
    }
}
