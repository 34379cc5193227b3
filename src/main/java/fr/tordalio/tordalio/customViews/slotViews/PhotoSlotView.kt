/*
 * Displays one photo slot on a grey background. Assigning a non-template slot computes a
 * centre-crop framing (zoom and pan) from the photo and slot aspect ratios if the slot has none,
 * and stores it on the slot. After layout, it loads the photo at the zoomed size and positions it
 * with an image matrix. A corner badge then rates the framing zoom against the slot's quality
 * limits. The slot's photoFraming is shared state: it is written here at most once and read back
 * when the image arrives.
 */
package fr.tordalio.tordalio.customViews.slotViews

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.extensions.setImageAnimated
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.model.product.ImageSize
import fr.tordalio.tordalio.model.product.PhotoOrientation
import fr.tordalio.tordalio.model.product.slots.PhotoFraming
import fr.tordalio.tordalio.model.product.slots.PhotoSlot
import fr.tordalio.tordalio.utils.GlideApp
import kotlin.math.max

class PhotoSlotView : SlotView {

    private var photoImageView: ImageView = ImageView(context)
    /**
     * Generated once per instance so an earlier quality badge can be found by id and removed
     * before a new one is added.
     */
    private val nOkImageId = generateViewId()

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): super(context, attrs, defStyle) {
        setBackgroundColor(context.getColor(R.color.tordalioGreyLight3))

        photoImageView.id = generateViewId()
        photoImageView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)

        GlideApp.with(App.context).load(image).into(photoImageView)
        addView(photoImageView)
    }

    constructor(context: Context, tapEnabled: Boolean, attrs: AttributeSet? = null, defStyle: Int = 0): this(context, attrs, defStyle) {
        this.tapEnabled = tapEnabled
    }

    fun hideImageView(hide: Boolean) {
        photoImageView.visibility = if (hide) View.GONE else View.VISIBLE
    }

    fun showBlueLayer(show: Boolean) {
        if (show) {
            setBackgroundColor(App.context.getColor(R.color.tordalioBlueLight))
            // Alpha is on a 0–255 scale, so the tint stays faint; the photo is hidden so only this
            // tinted background shows.
            background?.alpha = 60
            hideImageView(true)
        } else {
            setBackgroundColor(App.context.getColor(R.color.tordalioGreyLight3))
            hideImageView(false)
        }
    }

    override var tapEnabled = false
        set(value) {
            photoImageView.isFocusable = value
            photoImageView.isFocusableInTouchMode = value
            // With taps disabled, the image takes no focus and instead mirrors the slot's own
            // pressed or focused state.
            photoImageView.isDuplicateParentStateEnabled = !value
            field = value
        }

    var slot: PhotoSlot? = null
        set(value) {
            field = value
            // Template slots keep whatever image is already set; only other slots trigger a load.
            if (value != null && !value.isTemplate) {
                loadPhoto()
            }
        }

    var image: Drawable? = null
        set(value) {
            // Resets to centre crop on every assignment; loadPhoto switches to MATRIX right after
            // setting the loaded drawable.
            photoImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            photoImageView.setImageAnimated(value)
            field = value
        }

    fun loadPhoto() {
        val nOkImageView = findViewById<ImageView>(nOkImageId)
        // Drops the previous badge first, so a stale quality warning never survives a reload or an
        // empty slot.
        removeView(nOkImageView)

        val mSlot = slot
        val photo = mSlot?.photo
        val relatedPage = mSlot?.relatedPage
        if (mSlot == null || photo == null || relatedPage == null) {
            image = null
            return
        }

        // Orientation TOP or BOTTOM keeps the stored size ratio; every other orientation uses its
        // inverse.
        val photoRatio = if (photo.orientation == PhotoOrientation.TOP || photo.orientation == PhotoOrientation.BOTTOM)
            photo.size.ratio.toFloat()
        else
            1 / photo.size.ratio.toFloat()
        // Slot size in page units: each page dimension times the slot's fraction of it.
        val slotPageWidth = relatedPage.size.width * mSlot.widthPercentage
        val slotPageHeight = relatedPage.size.height * mSlot.heightPercentage
        val slotRatio = slotPageWidth / slotPageHeight

        if (mSlot.photoFraming == null) {
            val zoom: Float
            val panX: Float
            val panY: Float
            // Example: photoRatio 1.5 and slotRatio 1.0 give zoom 1.5 and a cropped share of 1 -
            // 1/1.5 ≈ 0.333, so panX ≈ -0.167 of the photo width, centring the crop. The other
            // branch does the same vertically.
            if (photoRatio > slotRatio) {
                panY = 0f
                zoom = photoRatio / slotRatio
                val visibleWidth = 1.0f - (slotRatio / photoRatio)
                panX = -visibleWidth / 2.0f // pan to view central part
            } else {
                panX = 0f
                zoom = slotRatio / photoRatio
                val visibleHeight = 1.0f - (photoRatio / slotRatio)
                panY = -visibleHeight / 2.0f // pan to view central part
            }
            mSlot.photoFraming = PhotoFraming(panX, panY, zoom)
        }

        // Posted so width and height are measured. Returns early if the framing is gone, if the
        // slot's photo was replaced while waiting, or if the view still has no size.
        post {
            val framing = mSlot.photoFraming
            if (framing == null || mSlot.photo !== photo) return@post
            val newImageWidth = width * framing.zoom
            val newImageHeight = height * framing.zoom
            // Requests the image at the larger zoomed dimension so it is sharp along both axes.
            val targetWidth = max(newImageWidth, newImageHeight)
            if (targetWidth <= 0) return@post

            photo.loadImage(ImageSize.Custom(targetWidth), true) { drawable, _ ->
                try {
                    image = drawable
                    drawable?.let {
                        photoImageView.scaleType = ImageView.ScaleType.MATRIX

                        var scale: Float

                        val matrix = Matrix()

                        // Maps the constraining dimension of the drawable to view size times zoom.
                        // Example: a 300 px view, zoom 1.5 and a drawable 900 px wide give scale
                        // 0.5.
                        scale = if (photoRatio > slotRatio) {
                            newImageWidth / drawable.intrinsicWidth
                        } else {
                            newImageHeight / drawable.intrinsicHeight
                        }

                        //shift the image
                        val dx = slot!!.photoFraming!!.panX * drawable.intrinsicWidth
                        val dy = slot!!.photoFraming!!.panY * drawable.intrinsicHeight

                        // The translation is in drawable pixels and is applied before postScale,
                        // so it is scaled too. For example, -0.167 × 900 = -150, then × 0.5 = -75
                        // on screen, which centres a 450 px image in 300 px.
                        matrix.setTranslate(dx, dy)

                        // scale the image
                        matrix.postScale(scale, scale)

                        photoImageView.imageMatrix = matrix

                        addNOkImageViewIfNeeded()
                    }
                } catch (e: Exception) {
                    // Any failure while applying the image is logged with both sizes, then the
                    // slot's photo and the shown image are cleared.
                    ErrorManager.logError(
                        "PhotoSlotView", "Fail to load image", hashMapOf(
                            "slotHeight" to height.toString(),
                            "slotWidth" to width.toString(),
                            "photoHeight" to (slot?.photo?.size?.height?.toString() ?: "_"),
                            "photoWidth" to (slot?.photo?.size?.width?.toString() ?: "_")
                    ))
                    slot?.photo = null
                    image = null
                }
            }
        }
    }

    /**
     * Add RED or ORANGE image view if needed
     * Based on some parameters (size of the photo, zoom, ...)
     */
    private fun addNOkImageViewIfNeeded() {
        (parent as? View)?.let {
            // Runs only when the parent is a View, because the badge is sized from the parent's
            // width; any previous badge is removed first.
            removeView(findViewById<ImageView>(nOkImageId))
            val nOkImageView = ImageView(context)
            nOkImageView.id = nOkImageId

            val maxScaleForGoodQuality = slot!!.maxScaleForGoodQuality
            val maxScaleForMediumQuality = slot!!.maxScaleForMediumQuality

            // Zoom above the medium limit shows the bad badge, and zoom above the good limit shows
            // the medium one; otherwise the badge is still added but with no drawable.
            if (slot!!.photoFraming!!.zoom > maxScaleForMediumQuality) {
                nOkImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.nok_bad))
            } else if (slot!!.photoFraming!!.zoom > maxScaleForGoodQuality) {
                nOkImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.nok_medium))
            } else {
                nOkImageView.setImageDrawable(null)
            }

            // The badge is a square 9% of the parent's width, inset from the top and end by 5% of
            // this slot's width.
            val viewWidthHeight = (it.width * 0.09).toInt()

            val margin = (width * 0.05).toInt()

            nOkImageView.layoutParams = ViewGroup.LayoutParams(viewWidthHeight, viewWidthHeight)
            addView(nOkImageView)

            val constraintSet = ConstraintSet()
            // Cloning captures the current constraints of all children, so applying the set keeps
            // the photo's layout while pinning the badge.
            constraintSet.clone(this)

            constraintSet.connect(nOkImageView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, margin)
            constraintSet.connect(nOkImageView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, margin)

            constraintSet.applyTo(this)
        }
    }
}
