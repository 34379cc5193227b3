/*
 * A slot that holds a photo and works out how it is panned and zoomed inside the slot. Scale and
 * offsets from an album or card model element wait until photoFraming is first read;
 * computeFramingOf then converts them into a cached PhotoFraming and clears them, or, without
 * them, centres the photo's focus zone. getScale turns the framing zoom into a scale that
 * getPhotoQuality compares with thresholds derived from the photo width and the slot width.
 */
package fr.tordalio.tordalio.model.product.slots

import android.graphics.RectF
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.model.product.PhotoOrientation
import fr.tordalio.tordalio.model.product.album.AlbumPage
import fr.tordalio.tordalio.model.product.album.RMModel.RMAlbumElement
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardElement
import kotlin.math.max
import kotlin.math.min

class PhotoSlot : Slot {
    var photo: Photo? = null
    /**
     * Used only when all three are non-null, then set to null so they are converted once.
     */
    var initScale: Float? = null
    var offsetXPercentage: Float? = null
    var offsetYPercentage: Float? = null
    @JsonIgnore
    private var backingPhotoFraming: PhotoFraming? = null
    /**
     * A null result is not cached, so every read retries until a photo and a page size exist;
     * assigning null also forces a recompute.
     */
    var photoFraming: PhotoFraming?
        get() {
            if (backingPhotoFraming == null) {
                backingPhotoFraming = computeFramingOf(photo)
            }
            return backingPhotoFraming
        }
        set(value) {
            backingPhotoFraming = value
        }

    /**
     * Null without a framing. The photo ratio is inverted for LEFT or RIGHT; below the slot ratio
     * the zoom is divided by the fill factor, e.g. TOP ratio 1, slot ratio 1.5, zoom 2 gives 1.33.
     */
    @JsonIgnore
    fun getScale(): Float? {
        return photoFraming?.let {
            val photoRatio =
                if (photo!!.orientation == PhotoOrientation.TOP || photo!!.orientation == PhotoOrientation.BOTTOM)
                    photo!!.size.ratio.toFloat()
                else
                    1 / photo!!.size.ratio.toFloat()
            val temporaryScale =
                if (photoRatio < ratio)
                    it.zoom / (ratio / photoRatio)
                else
                    it.zoom
            if (photo!!.orientation == PhotoOrientation.LEFT || photo!!.orientation == PhotoOrientation.RIGHT)
                temporaryScale / photoRatio
            else
                temporaryScale
        }
    }

    /**
     * Gives 0 when the photo is missing; otherwise relatedPage must be set. E.g. photo width 3000
     * and slot width 10 give 3000 × 1.5 / 10 = 450.
     */
    @get:JsonIgnore
    val maxScaleForGoodQuality
        get():Float {
            if (photo?.size == null) return 0f
            val pageWidthInches = relatedPage!!.size.width * widthPercentage
            return photo!!.size.width * (1.5f / pageWidthInches)
        }

    @get:JsonIgnore
    val maxScaleForMediumQuality
        get():Float {
            if (photo?.size == null) return 0f
            val pageWidthInches = relatedPage!!.size.width * widthPercentage
            // Same formula with factor 2.4, giving 720 in the example above.
            return photo!!.size.width * (2.4f / pageWidthInches)
        }

    /**
     * A missing photo or framing counts as GOOD; e.g. scale 500 against 450 and 720 gives MEDIUM.
     */
    @JsonIgnore
    fun getPhotoQuality(): PhotoQuality {
        if (photo == null) return PhotoQuality.GOOD
        getScale()?.let {
            return if (it > maxScaleForMediumQuality)
                PhotoQuality.BAD
            else if (it > maxScaleForGoodQuality)
                PhotoQuality.MEDIUM
            else
                PhotoQuality.GOOD
        }

        return PhotoQuality.GOOD
    }

    constructor(photo: Photo?, rmElement: RMAlbumElement) : this(photo = photo, topPercentage = rmElement.topPercentage, leftPercentage = rmElement.leftPercentage, widthPercentage = rmElement.widthPercentage, heightPercentage = rmElement.heightPercentage) {
        this.initScale = rmElement.scale
        this.offsetXPercentage = rmElement.offsetXPercentage
        this.offsetYPercentage = rmElement.offsetYPercentage
    }

    /**
     * Card elements supply their model theme page element id as slotId; album elements leave it
     * null.
     */
    constructor(photo: Photo?, rmElement: RMCardElement) : this(rmElement.modelThemePageElementId, photo, rmElement.topPercentage, rmElement.leftPercentage, rmElement.widthPercentage, rmElement.heightPercentage) {
        this.initScale = rmElement.scale
        this.offsetXPercentage = rmElement.offsetXPercentage
        this.offsetYPercentage = rmElement.offsetYPercentage
    }

    @JsonCreator
    constructor(slotId: Int? = null, photo: Photo? = null, topPercentage: Float, leftPercentage: Float, widthPercentage: Float, heightPercentage: Float) : super(slotId, topPercentage, leftPercentage, widthPercentage, heightPercentage) {
        this.photo = photo
    }

    /**
     * Returns null without a photo or page size; stored values take priority over the focus zone.
     */
    private fun computeFramingOf(photo: Photo?): PhotoFraming? {
        if (photo == null || relatedPage?.size == null) return null

        // Work on local copies of the stored framing values
        var offsetXPercentage = offsetXPercentage
        var offsetYPercentage = offsetYPercentage
        var initScale = initScale
        val isPhotoPortrait = photo.orientation == PhotoOrientation.TOP || photo.orientation == PhotoOrientation.BOTTOM
        val pageWidth = widthPercentage * relatedPage!!.size.width
        val pageHeight = heightPercentage * relatedPage!!.size.height
        val photoRatio = if (isPhotoPortrait) photo.size.ratio.toFloat() else (1 / photo.size.ratio.toFloat())
        val slotRatio = ratio
        val fillRatio = slotRatio / photoRatio

        // Convert the stored scale and offsets into a relative pan and zoom
        if (initScale != null && offsetXPercentage != null && offsetYPercentage != null) {
            // E.g. portrait, scale 1.2, photo ratio 1, slot ratio 1.5, offsets -0.12 and -0.36
            // give offsets -0.1 and -0.2 and zoom 1.8.
            if (relatedPage is AlbumPage) {
                initScale *= if (isPhotoPortrait) 1f else photoRatio
                val verticalScale = slotRatio / photoRatio * initScale
                offsetXPercentage /= initScale
                offsetYPercentage /= verticalScale

                if (photoRatio < slotRatio) {
                    initScale *= fillRatio
                }
            } else {
                // Card offsets are multiplied by the inverse zoom and divided by the slot's width
                // or height percentage.
                val inverseScale = 1f / initScale
                val verticalInverseScale = inverseScale / slotRatio * photoRatio
                offsetXPercentage = (offsetXPercentage * inverseScale) / widthPercentage
                offsetYPercentage = (offsetYPercentage * verticalInverseScale) / heightPercentage

                initScale = if (photoRatio < slotRatio) {
                    initScale * fillRatio
                } else {
                    initScale
                }

                // Mirroring reflects the X offset for portrait photos and the Y offset otherwise.
                if (photo.isMirrored) {
                    if (isPhotoPortrait)
                        offsetXPercentage = (-1f * (1f + offsetXPercentage)) + inverseScale
                    else
                        offsetYPercentage = verticalInverseScale + (-1f * (1f + offsetYPercentage))
                }
            }

            val framing = PhotoFraming(offsetXPercentage, offsetYPercentage, initScale)
            // Once cleared, a later recompute falls back to the focus zone.
            this.offsetXPercentage = null
            this.offsetYPercentage = null
            this.initScale = null

            return framing
        }

        // The fallback covers only TOP photos with a focus zone other than an empty RectF.
        if (photo.focusZone == null || photo.focusZone == RectF() || photo.orientation != PhotoOrientation.TOP) return null
        val rect = photo.focusZone ?: return null

        var delta: Float
        // The zoom delta fills the slot and the offset centres the zone, clamped to what the
        // enlarged photo can scroll. E.g. slot width 10, delta 2, zone left 0.6, width 0.2: -0.6 +
        // (10 - 4) / 2 / 20 = -0.45, within [-0.5, 0].
        return if (photoRatio > slotRatio) { // photo is too wide
            // Scale the photo to touch slot walls
            delta = photoRatio / slotRatio
            val visualWidth = pageWidth * delta
            // The X coordinates is not the same if the photo is mirrored or not
            val x =
                if (photo.isMirrored)
                    1 - rect.width() - rect.left
                else
                    rect.left
            // Find out how much we need to scroll to center the focus zone
            offsetXPercentage = max(
                min(-x + (pageWidth - rect.width() * visualWidth) / 2 / visualWidth, 0f),
                -((visualWidth - pageWidth) / pageWidth) / delta
            )

            PhotoFraming(offsetXPercentage, 0f, delta)
        } else { // photo is too tall
            // Scale the photo to touch slots walls
            delta = slotRatio / photoRatio
            val visualHeight = pageHeight * delta
            // Find out how much we need to scroll to center the subject vertically
            offsetYPercentage = max(
                min(-rect.top + (pageHeight - rect.height() * visualHeight) / 2 / visualHeight, 0f),
                -((visualHeight - pageHeight) / pageHeight) / delta
            )

            PhotoFraming(0f, offsetYPercentage, delta)
        }
    }

    /**
     * Stored scale and offsets are not copied. Reading photoFraming computes it first, so the copy
     * carries its own copy of the framing instead.
     */
    override fun copy(): PhotoSlot {
        val slot = PhotoSlot(slotId,
            photo?.copy(),
            topPercentage, leftPercentage, widthPercentage, heightPercentage)
        // Reading photoFraming may run computeFramingOf on this slot and clear its stored values.
        slot.photoFraming = photoFraming?.copy()
        return slot
    }
}
