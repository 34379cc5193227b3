/*
 * Builds the child views of an album page each time `page` is assigned. It clears the previous
 * layout, then adds one photo slot view per photo slot. For a cover page it adds a background
 * image, cropped and scaled to the page's side, and a cover image. Text slot views come last, and
 * only when text layout is enabled. Images are read from the cache directory first; a background
 * missing from the cache is loaded by a Glide request whose handle is kept so the next layout can
 * clear it. `slotViewFor` searches the two slot view lists to map a model slot back to the view
 * built for it.
 */
package fr.tordalio.tordalio.customViews.pageViews

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.slotViews.AlbumTextSlotView
import fr.tordalio.tordalio.customViews.slotViews.PhotoSlotView
import fr.tordalio.tordalio.customViews.slotViews.SlotView
import fr.tordalio.tordalio.managers.ImageManager
import fr.tordalio.tordalio.model.product.PageSide
import fr.tordalio.tordalio.model.product.album.AlbumPage
import fr.tordalio.tordalio.model.product.album.CoverPage
import fr.tordalio.tordalio.model.product.slots.PhotoSlot
import fr.tordalio.tordalio.model.product.slots.Slot
import fr.tordalio.tordalio.model.product.slots.TextSlot
import fr.tordalio.tordalio.utils.GlideApp

class AlbumPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): PageView(context, attrs, defStyle) {
    var page: AlbumPage? = null
        set(value) {
            field = value
            // Every assignment rebuilds the whole layout, even when the same page is assigned
            // again; assigning null leaves the view emptied.
            layoutPage()
        }
    /**
     * This list is cleared on every layout and refilled only when `textLayoutEnabled` is true, so
     * it stays empty otherwise.
     */
    var textSlotViewArray: ArrayList<AlbumTextSlotView> = ArrayList()
    /**
     * Kept so that `removePreviousLayout` can clear a pending background load before the next
     * layout starts another one.
     */
    private var backgroundImageRequest: FutureTarget<Drawable>? = null
    fun layoutPage() {
        // This runs before the null check, so a null page still removes the old children.
        removePreviousLayout()
        //Background layout
        val page= this.page ?: return
        // The grey border is only a default; an existing background is kept across relayouts.
        if (this.background == null)
            this.background = ContextCompat.getDrawable(this.context, R.drawable.border_grey_light)
        page.photoSlotArray?.forEach {
            val slotView = PhotoSlotView(this.context, slotViewsTapEnabled)
            this.applySlot(it, slotView)
            this.photoSlotViewArray.add(slotView)
            // Listeners are read when the layout is built, so a listener assigned later only takes
            // effect at the next `layoutPage`.
            this@AlbumPageView.slotViewListener?.let { listener -> slotView.setOnClickListener { a -> listener.onSlotViewTap(a) }}
            this@AlbumPageView.photoDragListener?.let { listener -> slotView.setOnDragListener { v, event -> listener.onPhotoDrag(v, event) }}
            slotView.slot = it
        }
        (page as? CoverPage)?.let {
            if (it.relatedAlbumCover?.backgroundImageURL != null) {
                // The page height is taken in drawable pixels. For example, an intrinsic height of
                // 1000 with `trueHeight/height` of 0.9 gives 900, and a ratio of 0.7 gives a page
                // width of 630.
                val pictureLoadedListener: (Drawable) -> Unit = { drawable ->
                    val matrix = Matrix()
                    val relativePageHeight = drawable.intrinsicHeight * (it.size.trueHeight / it.size.height)
                    val relativePageWidth = relativePageHeight * it.size.ratio
                    val margings = -drawable.intrinsicHeight * it.size.verticalMarginPercentage
                    val betweenPageMargin = (drawable.intrinsicHeight * (it.size.width / it.size.height)) * it.size.horizontalMarginPercentage
                    val gluePageFactor = drawable.intrinsicWidth * 0.05f

                    when (it.side) {
                        // With an intrinsic width of 2000, a page width of 630 and a between-page
                        // margin of 20, this shifts the image left by 1350, keeping its right-hand
                        // part in view.
                        PageSide.RIGHT -> matrix.setTranslate(-(drawable.intrinsicWidth -relativePageWidth - betweenPageMargin), margings)
                        // With the same numbers, the glue factor is 0.05 × 2000 = 100, so the
                        // shift is -(2000 − 1360) = -640.
                        PageSide.LEFT -> matrix.setTranslate(-(drawable.intrinsicWidth - (2 * relativePageWidth + gluePageFactor)), margings)
                        // The two axes are swapped compared with the left and right cases, because
                        // the centre image is rotated by 90 degrees before it is shown.
                        PageSide.CENTER -> matrix.setTranslate(margings, -(drawable.intrinsicWidth - relativePageWidth))
                        else -> {}
                    }
                    this@AlbumPageView.post {
                        val source = if (it.side != PageSide.CENTER) drawable else ImageManager.rotate(drawable, 90)
                        // With a measured height of 450 and a page height of 900, the factor is
                        // 0.5. `postScale` is applied after the translation, so the offsets are
                        // scaled as well.
                        val factor = (if (it.side != PageSide.CENTER) this.measuredHeight else this.measuredWidth) / relativePageHeight
                        matrix.postScale(factor, factor)
                        // While the view is still unmeasured the factor is 0, and the image is
                        // then left unset.
                        if (factor != 0f) {
                            backgroundImageView?.setImageDrawable(source)
                            backgroundImageView?.scaleType = ImageView.ScaleType.MATRIX
                            backgroundImageView?.imageMatrix = matrix
                        }
                    }
                }
                this.backgroundImageView = ImageView(this.context)
                this.backgroundImageView?.id = View.generateViewId()
                // Cached files are keyed by the last path segment of the URL.
                val fetchedDrawable = ImageManager.getFromCacheDirectory(it.relatedAlbumCover?.backgroundImageURL?.lastPathSegment)
                fetchedDrawable?.let { a -> pictureLoadedListener(a) }
                fetchedDrawable ?: run {
                    this.backgroundImageView?.let { bkgImageView ->
                        backgroundImageRequest = GlideApp.with(App.context).load(it.relatedAlbumCover?.backgroundImageURL)
                                .listener(object : RequestListener<Drawable> {
                                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                        Log.e("FABRIC_COLOR","Error to load image : ${e?.message}")
                                        // Returning false leaves the failure to Glide's default
                                        // handling; the background stays empty.
                                        return false
                                    }
                                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                        // `submit()` loads into a `FutureTarget` rather than into
                                        // the view, so the drawable reaches the screen only
                                        // through this callback.
                                        resource?.let { pictureLoadedListener(it) }
                                        return false
                                    }
                                }).submit()
                    }
                }
                this@AlbumPageView.addView(this.backgroundImageView)
                // This pins the background to all four parent edges. `applyTo` needs a
                // ConstraintLayout, which `PageView` therefore is.
                ConstraintSet().apply {
                    connect(this@AlbumPageView.backgroundImageView!!.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(this@AlbumPageView.backgroundImageView!!.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    connect(this@AlbumPageView.backgroundImageView!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(this@AlbumPageView.backgroundImageView!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    applyTo(this@AlbumPageView)
                }
            }
            //Cover layout
            if (it.coverImageURL != null) {
                this.coverImageView = ImageView(this.context)
                this.coverImageView?.id = View.generateViewId()
                this.coverImageView?.scaleType = ImageView.ScaleType.FIT_XY
                it.coverImageURL?.let { uri ->
                    val cachedDrawable = ImageManager.getFromCacheDirectory(uri.lastPathSegment)
                    cachedDrawable?.let { drawable ->
                        this.coverImageView?.setImageDrawable(drawable)
                    }
                    // Glide is used only when the cache lookup found no drawable.
                    if (this.coverImageView?.drawable == null) {
                        GlideApp.with(App.context).load(uri).into(this.coverImageView!!)
                    }
                }
                this@AlbumPageView.addView(coverImageView)
                // The passed values reach past 0 and 1 by the margin percentages; for example, a
                // vertical margin of 0.05 gives -0.05 and 1.05.
                this.addSubView(coverImageView!!.id, -it.size.verticalMarginPercentage, 1f + it.size.verticalMarginPercentage, -it.size.horizontalMarginPercentage, 1f + it.size.horizontalMarginPercentage)
            }
        }
        // Text views are added after the images, so by default they are drawn above them.
        if (this.textLayoutEnabled) {
            //Text layout
            this.page?.textSlotArray?.forEach {
                val textSlotView = AlbumTextSlotView(this.context, slotViewsTapEnabled)
                applySlot(it, textSlotView)
                textSlotViewArray.add(textSlotView)
                this.slotViewListener?.let { listener -> textSlotView.setOnClickListener { a -> listener.onSlotViewTap(a) }}
                textSlotView.slot = it
            }
        }
    }

    /**
     * This must run first in every layout; otherwise old views and slot views would pile up
     * alongside the new ones.
     */
    private fun removePreviousLayout() {
        this.removeAllViewsInLayout()
        // This clears a background load that is still in flight, so its callback can no longer
        // apply a stale image.
        backgroundImageRequest?.let { GlideApp.with(App.context).clear(it) }
        backgroundImageRequest = null
        this.photoSlotViewArray.clear()
        this.textSlotViewArray.clear()
    }

    /**
     * Slots are matched by `==` against the views' slots. Only text and photo slots are searched,
     * and any other slot returns null.
     */
    fun slotViewFor(slot: Slot): SlotView? {
        var slotView: SlotView? = null
        if (slot is TextSlot) {
            try {
                // `first` throws when nothing matches; the catch turns that into a null result.
                slotView = textSlotViewArray.first { s -> s.slot == slot }
            } catch (e: Exception) {
            }
        } else if (slot is PhotoSlot) {
            try {
                slotView = photoSlotViewArray.first { s -> s.slot == slot }
            } catch (e: Exception) {
            }
        }
        return slotView
    }
}
