/*
 * Loads, caches, composes and transforms images as Android drawables, and finds faces or objects
 * in them with ML Kit. Downloads run Glide synchronously inside coroutines on the default
 * dispatcher and hand results back on the main dispatcher; getImage wraps that callback in a
 * suspension and can pass the result through reduce. generateThumb stacks a back image, optional
 * fold triangles, a scaled front image and an optional foil into one LayerDrawable. generateFoil
 * builds that foil by masking a texture and caches the result in the app cache directory that
 * saveInCacheDirectory and getFromCacheDirectory share. detectTargets runs the two lazily created
 * detectors together and waits for both before it reports a normalized box.
 */
package fr.tordalio.tordalio.managers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.Gravity

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.ObjectDetector
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.extensions.area
import fr.tordalio.tordalio.extensions.lastLayerIndex
import fr.tordalio.tordalio.extensions.ratio
import fr.tordalio.tordalio.model.product.RMModel.RMPhotoFilter
import fr.tordalio.tordalio.model.product.card.RMModel.RMFoil
import fr.tordalio.tordalio.model.product.card.RMModel.RMFoldingType
import fr.tordalio.tordalio.utils.GlideApp

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CountDownLatch

import kotlin.coroutines.resume
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Keeps no state apart from the two detector clients, which are created once and reused by every
 * detection call.
 */
object ImageManager {

    /**
     * Built on first use in single-image mode with multiple objects, so each call analyses one
     * still bitmap and may return several boxes.
     */
    private val objectDetector: ObjectDetector by lazy {
        val options = ObjectDetectorOptions.Builder()
            .setDetectorMode(ObjectDetectorOptions.SINGLE_IMAGE_MODE)
            .enableMultipleObjects()
            .build()
        ObjectDetection.getClient(options)
    }

    /**
     * Built on first use in fast mode with no contours, landmarks or classification, since only
     * bounding boxes are read below.
     */
    private val faceDetector: FaceDetector by lazy {
        val options = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setMinFaceSize(0.2f)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .build()
        FaceDetection.getClient(options)
    }

    /**
     * The image must be a BitmapDrawable, because it is cast below. With a null image or a null
     * name the completion runs at once on the caller's thread; otherwise it runs later on the main
     * dispatcher.
     */
    fun saveInCacheDirectory(image: Drawable?, fileName: String?, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, completion: () -> Unit) {
        if (image == null || fileName == null) {
            completion()
            return
        }

        CoroutineScope(Dispatchers.Default).launch {
            val bitmap = (image as BitmapDrawable).bitmap
            val file = File(App.context.cacheDir, fileName)

            var stream: FileOutputStream? = null

            try {
                // An existing file with the same name is overwritten.
                stream = FileOutputStream(file)
                // Quality 100 applies to JPEG; PNG ignores the quality value and stays lossless,
                // which keeps transparency.
                bitmap.compress(format, 100, stream) //NB: adjust compressRate to your desires

                stream.close() // do not forget to close the stream
            } catch (exception: IOException) {
                Log.e("ImageManager", "An error occured while saving image in cache directory: ${exception.message}")

                try {
                    if (stream != null) {
                        stream.close()
                    }
                } catch (exception: IOException) {
                    exception.printStackTrace()
                }
            } finally {
                // Runs in finally, so the completion is posted whether the write succeeded or
                // failed, and it carries no success flag.
                CoroutineScope(Dispatchers.Main).launch { completion() }
            }
        }
    }

    /**
     * Retriever image in cache directory
     * @return drawable image
     */
    fun getFromCacheDirectory(fileName: String?): Drawable? =
        Drawable.createFromPath("${App.context.cacheDir.path}/${fileName}")

    /**
     * Remove all images in cache directory
     */
    fun clearCacheDirectory() {
        // Removes the whole cache directory, including any files stored there that are not images.
        try {
            App.context.cacheDir.deleteRecursively()
        } catch (exception: Exception) {
            Log.e("ImageManager", "An error occured when removing images cache directory: ${exception.message}")
        }
    }

    /**
     * Download image from given url
     * @param url representating the image
     * @param completion completion block contatining downloaded image if exist or null
     */
    fun downloadImage(url: Uri, completion: (Drawable?, Uri) -> Unit): Job =
        CoroutineScope(Dispatchers.Default).launch {
            // submit().get() blocks this default-dispatcher thread until Glide finishes; any
            // failure, including a bad URL, becomes null rather than an exception.
            val downloadedImage = try {
                GlideApp.with(App.context)
                    .asDrawable()
                    .load(url)
                    .submit()
                    .get()
            } catch (exception: java.lang.Exception) {
                Log.e("ImageManager", "Fail to download image ${exception.localizedMessage}")
                null
            }

            // The completion always runs on the main thread and receives the requested url, so a
            // caller can match responses to concurrent requests.
            withContext(Dispatchers.Main) {
                completion(downloadedImage, url)
            }
        }

    /**
     * Suspends until the download completes. A toHeight of 0 or less returns the drawable
     * untouched; otherwise reduce scales it to that pixel height without screen density, so a 2000
     * px tall image with toHeight 500 becomes 500 px tall.
     */
    suspend fun getImage(url: Uri, toHeight: Float = 0.0f) = suspendCancellableCoroutine<Drawable?> {
        downloadImage(url) { drawable, _ ->
            val reducedImage = if (toHeight > 0.0f) reduce(drawable, toHeight, applyScreenScale = false) else drawable
            it.resume(reducedImage)
        }
    }

    /**
     * Same flow as downloadImage: a blocking Glide load on the default dispatcher, null on any
     * exception, and the completion on the main thread with the url.
     */
    fun downloadImageWithUri(url: Uri, completion: (Drawable?, Uri) -> Unit): Job =
        CoroutineScope(Dispatchers.Default).launch {
            val downloadedImage = try {
                GlideApp.with(App.context)
                    .asDrawable()
                    .load(url)
                    .submit()
                    .get()
            } catch (exception: java.lang.Exception) {
                Log.e("ImageManager", "Fail to download image ${exception.localizedMessage}")
                null
            }

            withContext(Dispatchers.Main) {
                completion(downloadedImage, url)
            }
        }

    /**
     * Generate thumbnail from certain parameters
     * @param frontImage to display
     * @param backImage to display
     * @param foilImage to display
     * @return thumbnail generated
     */
    fun generateThumb(frontImage: Drawable, backImage: Drawable, foilImage: Drawable? = null, foldingType: RMFoldingType? = null): Drawable {
        // The back image is the bottom layer and sets the size of the whole stack; each later
        // layer is drawn over it in the order it is added.
        val layer = LayerDrawable(arrayOf(backImage))

        // Fits the front's ratio into the back image: a ratio of 1 or more spans the back's width,
        // any smaller ratio spans its height. Example: a 1000x800 back with a front ratio of 2
        // gives 1000x500.
        val frontImageSize = if (frontImage.ratio >= 1) SizeF(backImage.intrinsicWidth.toFloat(), backImage.intrinsicWidth / frontImage.ratio)
        else SizeF(backImage.intrinsicHeight * frontImage.ratio, backImage.intrinsicHeight.toFloat())

        // Shrinks the front to 75% and centres it: continuing the example, 750x375 placed at (125,
        // 212), with integer division dropping the half pixel.
        val frontImageAdaptedSize = Size((frontImageSize.width * 0.75f).roundToInt(), (frontImageSize.height * 0.75f).roundToInt())
        val frontImagePosition = Point(
            (backImage.intrinsicWidth - frontImageAdaptedSize.width) / 2,
            (backImage.intrinsicHeight - frontImageAdaptedSize.height) / 2
        )

        // Fold triangle thickness is 5% of the back height, which is 40 px for an 800 px back.
        val foldingPointsSize = backImage.intrinsicHeight*0.05f

        when (foldingType) {
            RMFoldingType.TOP -> {
                // A narrow vertical strip, 5% of the front width by 90% of its height; its
                // triangle has a full-height right edge and its point at the bottom-left.
                val size = SizeF((frontImageAdaptedSize.width * 0.05f), (frontImageAdaptedSize.height * 0.9f))
                val image: Drawable = createFoldingTriangle(
                    height = size.height,
                    width = size.width,
                    firstPoint = PointF(0f, size.height),
                    secondPoint = PointF(size.width, size.height),
                    thirdPoint = PointF(size.width, 0f),
                    color = Color.parseColor("#F4F4F4")
                )
                layer.addLayer(image)
                layer.setLayerSize(
                    layer.lastLayerIndex,
                    image.intrinsicWidth,
                    image.intrinsicHeight
                )
                layer.setLayerInsetTop(
                    layer.lastLayerIndex,
                    frontImagePosition.y
                )
                // Shifts the strip left by width / 0.9 so it sits just outside the front's left
                // edge; in the example 37.5 / 0.9 ≈ 41.7, which gives an inset of 83.
                layer.setLayerInsetLeft(
                    layer.lastLayerIndex,
                    (frontImagePosition.x - size.width / 0.9f).roundToInt()
                )
            }
            RMFoldingType.RIGHT -> {
                // A flat horizontal strip that spans 90% of the front width and is
                // foldingPointsSize tall, placed directly above the front image.
                val size = SizeF((frontImageAdaptedSize.width * 0.9f), foldingPointsSize)
                val image: Drawable = createFoldingTriangle(
                    height = size.height,
                    width = size.width,
                    firstPoint = PointF(0f, size.height),
                    secondPoint = PointF(size.width, size.height),
                    thirdPoint = PointF(size.width, 0f),
                    color = Color.parseColor("#F4F4F4")
                )
                layer.addLayer(image)
                layer.setLayerSize(
                    layer.lastLayerIndex,
                    image.intrinsicWidth,
                    image.intrinsicHeight
                )
                // Subtracts the strip height from the top inset so the strip's bottom edge touches
                // the front's top edge.
                layer.setLayerInsetTop(
                    layer.lastLayerIndex,
                    (frontImagePosition.y - size.height).roundToInt()
                )
                layer.setLayerInsetLeft(
                    layer.lastLayerIndex,
                    frontImagePosition.x
                )
            }
            // Two triangles above the front image, both anchored to the right edge with
            // Gravity.END so that their insets count from the right.
            RMFoldingType.ACCORDION -> {
                // width: front folding width, height: back folding width
                val size = SizeF((frontImageAdaptedSize.width * 0.8f), (frontImageAdaptedSize.width * 0.9f))
                //Front folding design
                val image: Drawable = createFoldingTriangle(
                    height = foldingPointsSize,
                    width = size.width,
                    firstPoint = PointF(size.width, foldingPointsSize),
                    secondPoint = PointF(size.width, 0f),
                    thirdPoint = PointF(0f, 0f),
                    color = Color.parseColor("#EFEFEF")
                )
                layer.addLayer(image)
                layer.setLayerGravity(layer.lastLayerIndex, Gravity.END)
                layer.setLayerSize(
                    layer.lastLayerIndex,
                    image.intrinsicWidth,
                    image.intrinsicHeight
                )
                layer.setLayerInsetTop(
                    layer.lastLayerIndex,
                    (frontImagePosition.y - foldingPointsSize).roundToInt()
                )
                // Offsets the front triangle by the difference between the back and front widths
                // so its left end lines up with the back triangle's left end; in the example, 125
                // + 675 − 600 = 200 px from the right, so both start at x = 200.
                layer.setLayerInsetRight(
                    layer.lastLayerIndex,
                    (frontImagePosition.x + size.height - size.width).roundToInt()
                )
                //Back folding design
                val image1: Drawable = createFoldingTriangle(
                    height = foldingPointsSize,
                    width = size.height,
                    firstPoint = PointF(0f, foldingPointsSize),
                    secondPoint = PointF(size.height, foldingPointsSize),
                    thirdPoint = PointF(0f, 0f),
                    color = Color.parseColor("#FBFBFB")
                )
                layer.addLayer(image1)
                layer.setLayerGravity(layer.lastLayerIndex, Gravity.END)
                layer.setLayerSize(
                    layer.lastLayerIndex,
                    image1.intrinsicWidth,
                    image1.intrinsicHeight
                )
                layer.setLayerInsetTop(
                    layer.lastLayerIndex,
                    (frontImagePosition.y - foldingPointsSize).roundToInt()
                )
                // The back triangle ends at the front image's right edge.
                layer.setLayerInsetRight(
                    layer.lastLayerIndex,
                    frontImagePosition.x
                )
            }
            else -> {}
        }

        // Added after any fold layers so the front image covers their overlap; it is sized to the
        // adapted size and centred, which matches the frontImagePosition used above.
        layer.addLayer(frontImage)
        layer.setLayerSize(
            layer.lastLayerIndex,
            frontImageAdaptedSize.width,
            frontImageAdaptedSize.height
        )
        layer.setLayerGravity(layer.lastLayerIndex, Gravity.CENTER)

        // The foil is stretched to the same box as the front image so its mask lines up with the
        // artwork.
        foilImage?.let {
            layer.addLayer(it)
            layer.setLayerSize(
                layer.lastLayerIndex,
                frontImageAdaptedSize.width,
                frontImageAdaptedSize.height
            )
            layer.setLayerGravity(layer.lastLayerIndex, Gravity.CENTER)
        }

        // Nothing is rasterised here; the layers are drawn whenever the returned drawable is
        // drawn.
        return layer
    }

    /**
     * Draws a filled, antialiased triangle into a new transparent bitmap of width by height, with
     * the points given in that bitmap's own coordinates. A size that rounds to 0 makes
     * createBitmap throw.
     */
    private fun createFoldingTriangle(height: Float, width: Float, firstPoint: PointF, secondPoint: PointF, thirdPoint: PointF, color: Int) : Drawable {
        val path = Path()
        val paint = Paint()

        path.moveTo(firstPoint.x, firstPoint.y)
        path.lineTo(secondPoint.x, secondPoint.y)
        path.lineTo(thirdPoint.x, thirdPoint.y)
        path.close()

        paint.strokeJoin = Paint.Join.ROUND
        paint.isAntiAlias = true
        paint.color = color
        paint.style = Paint.Style.FILL

        // ARGB_8888 keeps the area outside the triangle transparent, so the layers below show
        // through.
        val newBitmap = Bitmap.createBitmap(width.roundToInt(), height.roundToInt(), Bitmap.Config.ARGB_8888)

        val tempCanvas = Canvas(newBitmap)
        tempCanvas.drawPath(path, paint)

        return BitmapDrawable(App.context.resources, newBitmap)
    }

    /**
     * Generate foil from given image
     * @param foilUrl foil mask
     * @param foil foil providing the texture to apply
     * @return foil drawable
     */
    fun generateFoil(foilUrl: Uri, foil: RMFoil): Drawable {
        // The cache key joins the mask file name and the foil id, so each mask gets one cached
        // result per texture.
        val foilId = "${foilUrl.lastPathSegment}&${foil.id}"
        var foilDrawable = getFromCacheDirectory(foilId)
        if (foilDrawable != null) return foilDrawable

        // Reuses a mask already saved in the cache under its file name, else loads it with Glide;
        // submit().get() blocks the calling thread until that load completes.
        val backgroundBitmap = getFromCacheDirectory(foilUrl.lastPathSegment)?.toBitmap()
            ?: GlideApp.with(App.context).asBitmap().load(foilUrl).submit().get()
        // The texture resource is rasterised at exactly the mask's size so the two bitmaps overlap
        // pixel for pixel.
        val foilBitmap = ContextCompat.getDrawable(App.context, foil.getTextureId())!!.toBitmap(backgroundBitmap.width, backgroundBitmap.height)

        val resultBitmap = Bitmap.createBitmap(backgroundBitmap.width, backgroundBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)

        val paint = Paint()

        canvas.drawBitmap(backgroundBitmap, 0f, 0f, paint)
        // SRC_ATOP draws the texture only where the mask already has alpha and keeps the mask's
        // alpha, so the texture takes the mask's shape.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

        canvas.drawBitmap(foilBitmap, 0f, 0f, paint)

        foilDrawable = BitmapDrawable(App.context.resources, resultBitmap)

        // Saved as PNG to keep transparency. The save runs asynchronously, so the drawable is
        // returned before the file exists, and a call made right after may build it again.
        saveInCacheDirectory(foilDrawable, foilId, Bitmap.CompressFormat.PNG) { }
        return foilDrawable
    }

    /**
     * Reduce given image to given height
     * @param image to reduce
     * @param toHeight to reduce
     * @return reduced image, if image height not under given height
     */
    fun reduce(image: Drawable?, toHeight: Float, applyScreenScale: Boolean = true): Drawable? {
        // Null and images already shorter than toHeight come back unchanged; this check uses
        // toHeight before the density factor is applied.
        if (image == null || image.intrinsicHeight < toHeight) return image

        // The screen's scaledDensity is capped at 2, so a toHeight of 100 on a density-3 screen
        // targets 200 px.
        val scaleDensity = if (applyScreenScale) Math.min(App.context.resources.displayMetrics.scaledDensity, 2f)
        else 1f

        // The width keeps the image's ratio: a ratio of 1.5 with a 200 px target height gives
        // 300x200, and toInt drops any fraction.
        val size = SizeF(image.ratio * (toHeight * scaleDensity), toHeight * scaleDensity)

        val originalBitmap = image.toBitmap()
        val scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, size.width.toInt(), size.height.toInt(), true)

        return BitmapDrawable(App.context.resources, scaledBitmap)
    }

    /**
     * Only GREYSCALE and SEPIA produce a filter; every other value returns null.
     */
    fun getFilter(filter: RMPhotoFilter): ColorFilter? {
        val initGreyscale = {
            val matrix = ColorMatrix()
            matrix.setSaturation(0f)

            ColorMatrixColorFilter(matrix)
        }

        val initLark = {
            val cm = ColorMatrix() //Instantiate object

            cm.setSaturation(0.5f)
            ColorMatrixColorFilter(cm)
        }

        val initValencia = {
            val cm = ColorMatrix() //Instantiate object

            cm.setSaturation(0.8f)
            ColorMatrixColorFilter(cm)
        }

        // Desaturates to 40% first, then scales red, green and blue down by different amounts;
        // setConcat(matrix2, matrix) applies matrix before matrix2.
        val initSepia = {
            val matrix = ColorMatrix()
            matrix.setSaturation(0.4f)

            val matrix2 = ColorMatrix()
            matrix2.setScale(0.89f, 0.82f, 0.69f, 1f)

            matrix.setConcat(matrix2, matrix)

            ColorMatrixColorFilter(matrix)
        }

        return when(filter) {
            RMPhotoFilter.GREYSCALE -> initGreyscale()
            RMPhotoFilter.SEPIA -> initSepia()
            else -> null
        }
    }

    fun rotate(image: Drawable?, degrees: Int): Drawable? {
        image?.let {
            val matrix = Matrix()
            // Rotates about the origin; createBitmap below recomputes bounds from the transformed
            // rectangle, so a 90-degree turn swaps width and height.
            matrix.postRotate(degrees.toFloat())

            val originalBitmap = image.toBitmap()
            // Filtering is on, so angles that are not multiples of 90 are smoothed and leave
            // transparent corners.
            val rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true)

            return BitmapDrawable(App.context.resources, rotatedBitmap)
        }

        return null
    }

    fun mirror(image: Drawable?): Drawable? {
        image?.let {
            val matrix = Matrix()
            // Negating the x scale flips the image horizontally; createBitmap moves the result
            // back into positive coordinates, so the size is unchanged.
            matrix.postScale(-1f, 1f)

            val originalBitmap = image.toBitmap()
            val mirroredBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true)

            return BitmapDrawable(App.context.resources, mirroredBitmap)
        }

        return null
    }

    /**
     * Reports the face box if a face was found, else the object box, as fractions of the image
     * size: a box from (100, 50) to (300, 250) in a 400x500 image becomes (0.25, 0.1, 0.75, 0.5).
     * It blocks on a latch until both detectors answer, and their listeners are registered without
     * an executor, so it must not run on the main thread or the wait never ends.
     */
    fun detectTargets(image: Drawable?, includeFaces: Boolean = true, completion: (RectF?) -> Unit) {
        if (image == null) {
            completion(null)
            return
        }

        val size = SizeF(image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat())
        // Rotation 0 analyses the bitmap as drawn, so detected boxes share its pixel coordinates.
        val visionImage = InputImage.fromBitmap(image.toBitmap(), 0)

        // Holds one count per detector; when faces are skipped, that count is released right away.
        val latch = CountDownLatch(2)

        var detectedFaces: Rect? = null
        var detectedObjects: Rect? = null

        if (includeFaces) detectFaces(visionImage) { rect ->
            detectedFaces = rect
            latch.countDown()
        } else latch.countDown()

        detectObjects(visionImage) { rect ->
            detectedObjects = rect
            latch.countDown()
        }

        latch.await()

        // An empty face Rect or a failed face run falls back to objects. A null object box then
        // leads to completion(null), while an empty one yields an all-zero RectF.
        val finalRect = if ((detectedFaces?.area ?: 0) > 0) detectedFaces else detectedObjects
        finalRect?.let { rect ->
            completion(RectF(rect.left.toFloat() / size.width, rect.top.toFloat() / size.height, rect.right.toFloat() / size.width, rect.bottom.toFloat() / size.height))
        } ?: completion(null)
    }

    /**
     * A failure reports null, no objects reports an empty Rect, and any other result reports the
     * union of the large boxes.
     */
    private fun detectObjects(visionImage: InputImage, completion: (Rect?) -> Unit) {
        objectDetector.process(visionImage)
            .addOnFailureListener { completion(null) }
            .addOnSuccessListener { detectedObjects ->
                if (detectedObjects == null || detectedObjects.isEmpty()) {
                    completion(Rect())
                    return@addOnSuccessListener
                }

                val sortedDetectedObjects = detectedObjects.sortedByDescending { it.boundingBox.area }
                // Keeps only boxes whose area is more than 70% of the largest: areas of 1000, 800
                // and 600 keep the first two.
                val filteredDetectedObjects = sortedDetectedObjects.filter { it.boundingBox.area > sortedDetectedObjects.first().boundingBox.area * 0.7 }

                // union grows the first box in place and reduce carries it along, so the result is
                // the smallest rectangle that covers every kept box.
                completion(filteredDetectedObjects.map { it.boundingBox }.reduce { a, b -> a.union(b); a })
            }
    }

    /**
     * Follows the same result rules as detectObjects, but every face box goes into the union
     * without an area filter.
     */
    private fun detectFaces(visionImage: InputImage, completion: (Rect?) -> Unit) {
        faceDetector.process(visionImage)
            .addOnFailureListener { completion(null) }
            .addOnSuccessListener { detectedFaces ->
                if (detectedFaces == null || detectedFaces.isEmpty()) {
                    completion(Rect())
                    return@addOnSuccessListener
                }

                completion(detectedFaces.map { it.boundingBox }.reduce { a, b -> a.union(b); a })
            }
    }

}
