/*
 * Renders a card page: assigning page removes the previous children and rebuilds them from the
 * page model. It adds photo slot views, then optional background and cut-mark images, then an
 * asynchronously generated foil image and, when text layout is enabled, text slot views. The
 * rounded shape is kept in two places that applyCorners updates together: borderPath, which
 * dispatchDraw uses to clip every child, and the corner radii of the white GradientDrawable
 * background set in init. Corner radii depend on the view's measured size, so they are computed
 * only after layout, either once through post in initCorners or frame by frame in animateCorners.
 */
package fr.tordalio.tordalio.customViews.pageViews

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.customViews.slotViews.CardTextSlotView
import fr.tordalio.tordalio.customViews.slotViews.PhotoSlotView
import fr.tordalio.tordalio.customViews.slotViews.SlotView
import fr.tordalio.tordalio.extensions.dpToPx
import fr.tordalio.tordalio.managers.ImageManager
import fr.tordalio.tordalio.model.product.PageSide
import fr.tordalio.tordalio.model.product.card.CardPage
import fr.tordalio.tordalio.model.product.card.RMModel.RMCornerType
import fr.tordalio.tordalio.model.product.slots.PhotoSlot
import fr.tordalio.tordalio.model.product.slots.Slot
import fr.tordalio.tordalio.model.product.slots.TextSlot
import fr.tordalio.tordalio.utils.GlideApp
import fr.tordalio.tordalio.utils.RoundedCornerPath

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardPageView
/**
 * Constructor
 *
 * @param context [Context]
 * @param attrs [AttributeSet]
 * @param defStyle by default 0
 */
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : PageView(context, attrs, defStyle) {

    /**
     * Image with the cut marks added in the end
     */
    private var cutMarksImageView: ImageView? = null
    /**
     * Image with the foil added in the end
     */
    internal var foilImageView: ImageView? = null
    /**
     * Foil generation for the current page, cancelled when the layout is rebuilt
     */
    private var foilJob: Job? = null

    /**
     * [CardPage] to draw on this view
     */
    var page: CardPage? = null
        set(value) {
            field = value
            // Every assignment rebuilds the children, including re-assigning the same page;
            // assigning null just leaves the view emptied.
            layoutPage()
        }

    // Refilled on each layout pass and left empty when textLayoutEnabled is false, so slotViewFor
    // then finds no text slot view.
    var textSlotViewArray: ArrayList<CardTextSlotView> = arrayListOf()

    // Should never be null but instantiating it at declaration to prevent making it nullable
    private val borderPath = RoundedCornerPath(0f, 0f, 0f, 0f)

    init {
        clipToPadding = true

        // This GradientDrawable is the one whose corners applyCorners later rounds; if the
        // background is replaced with another drawable type, that step does nothing.
        background = GradientDrawable().apply {
            setShape(GradientDrawable.RECTANGLE)
            setColor(Color.WHITE)
        }

        elevation = 2.dpToPx.toFloat()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Clipping before the children draw trims every child, including the images stretched into
        // the margins, to the same rounded shape as the background.
        canvas.clipPath(borderPath.path)
        super.dispatchDraw(canvas)
    }

    // Matches each view's slot to the given slot by equality and returns the first hit; a slot of
    // another type, a slot not on this page, or any text slot while text layout is disabled yields
    // null.
    fun slotViewFor(slot: Slot): SlotView? = when (slot) {
        is TextSlot -> textSlotViewArray.firstOrNull { it.slot == slot }
        is PhotoSlot -> photoSlotViewArray.firstOrNull { it.slot == slot }
        else -> null
    }

    private fun removePreviousLayout() {
        // Cancelling first keeps a foil still being generated for the previous page from attaching
        // its image to the new layout, because withContext checks for cancellation before
        // switching to the main thread.
        foilJob?.cancel()
        // Removes children without requesting a layout; the arrays are cleared as well so
        // slotViewFor cannot return detached views.
        removeAllViewsInLayout()

        photoSlotViewArray.clear()
        textSlotViewArray.clear()
    }

    private fun layoutPage() {
        removePreviousLayout()

        val page = this@CardPageView.page ?: return
        // Runs before any child is added, but the radius itself is computed later in a posted
        // block.
        this@CardPageView.initCorners()

        // Make the page translucent in case it is marked as such
        this.alpha = if (page.translucent) 0.4f else 1.0f

        // Adding Photo slot views
        for (photoSlot in page.photoSlotArray.orEmpty()) {
            val slotView = PhotoSlotView(context, this.slotViewsTapEnabled)

            applySlot(photoSlot, slotView)

            // Add the slot view to the array to be exploitable from outside
            this.photoSlotViewArray.add(slotView)

            this.slotViewListener?.let { slotViewsListener ->
                slotView.setOnClickListener { slotViewsListener.onSlotViewTap(it) }
            }

            this.photoDragListener?.let { photoDragListener ->
                slotView.setOnDragListener { v, event -> photoDragListener.onPhotoDrag(v, event) }
            }

            slotView.slot = photoSlot
        }

        // Adding background to layout
        page.backgroundURL?.let {
            // Children added later draw above earlier ones, so the cut marks added next sit over
            // this background.
            val backgroundImageView = ImageView(context)

            this.backgroundImageView = backgroundImageView

            this.addOptionalImage(page, it, backgroundImageView)
        }

        // Adding cut marks if needed
        page.cutMarksURL?.let {
            val cutMarksImageView = ImageView(context)

            this.cutMarksImageView = cutMarksImageView

            this.addOptionalImage(page, it, cutMarksImageView)
        }

        // Building metallic foil if needed
        page.foilMaskURL?.let { foilMaskURL ->
            page.foil?.let { foil ->
                foilJob = CoroutineScope(Dispatchers.Default).launch {
                    // Generation runs on Dispatchers.Default. When page is set on the main thread,
                    // the Main block cannot run until this method returns, so the foil is attached
                    // after the text slots and draws above them.
                    val foilDrawable = ImageManager.generateFoil(foilMaskURL, foil)

                    withContext(Dispatchers.Main) {
                        val foilImageView = ImageView(context)

                        this@CardPageView.foilImageView = foilImageView

                        this@CardPageView.addOptionalImage(page, foilDrawable, foilImageView)
                    }
                }
            }
        }

        // If the text slots do not have to be displayed, return
        if (!this.textLayoutEnabled) {
            return
        }

        // Add text slots
        for (textSlot in page.textSlotArray ?: return) {
            val slotView = CardTextSlotView(context, slotViewsTapEnabled)

            applySlot(textSlot, slotView)

            // Add the slot view to the array to be exploitable from outside
            this.textSlotViewArray.add(slotView)

            this.slotViewListener?.let { slotViewsListener ->
                slotView.setOnClickListener { slotViewsListener.onSlotViewTap(it) }
            }

            slotView.slot = textSlot
        }
    }

    private fun addOptionalImage(page: CardPage, image: Drawable, imageView: ImageView) {
        // A generated id lets addSubView position the view by id.
        imageView.id = generateViewId()
        imageView.scaleType = ImageView.ScaleType.FIT_XY

        GlideApp
                .with(App.context)
                .load(image)
                .into(imageView)

        addView(imageView)

        // Each axis runs from -margin to 1 + margin; a vertical margin of 0.05 gives -0.05 to
        // 1.05, wider than 0..1 by the margin at each end.
        this.addSubView(
                imageView.id,
                -page.size.verticalMarginPercentage,
                1 + page.size.verticalMarginPercentage,
                -page.size.horizontalMarginPercentage,
                1 + page.size.horizontalMarginPercentage
        )
    }

    private fun addOptionalImage(page: CardPage, imageUrl: Uri, imageView: ImageView) {
        imageView.id = generateViewId()
        imageView.scaleType = ImageView.ScaleType.FIT_XY

        // The cache lookup is keyed only by the URL's last path segment, so URLs ending in the
        // same file name resolve to the same cached image.
        val filename = imageUrl.lastPathSegment

        // Look in cache if it exists
        val cachedImage: Drawable? = ImageManager.getFromCacheDirectory(filename)

        if (cachedImage != null) {
            imageView.setImageDrawable(cachedImage)
        }

        // If not loaded, load it from the URL
        if (imageView.drawable == null) {
            GlideApp
                    .with(App.context)
                    .load(imageUrl)
                    .into(imageView)
        }

        addView(imageView)

        this.addSubView(
                imageView.id,
                -page.size.verticalMarginPercentage,
                1 + page.size.verticalMarginPercentage,
                -page.size.horizontalMarginPercentage,
                1 + page.size.horizontalMarginPercentage
        )
    }

    private fun initCorners() {
        page?.let { page ->
            post {
                clipToOutline = true

                // Change corner path
                val cornerRadius: Float = when (page.roundedCorners) {
                    // Example: with a height of 1000 px, a cornerRadius of 3 and a size height of
                    // 150, the radius is 1000 * 3 / (150 / 10) = 200 px.
                    true -> (height * page.cornerRadius) / (page.size.height / 10)
                    false -> 0f
                }

                applyCorners(
                        cornerRadius = cornerRadius,
                        width = measuredWidth,
                        height = measuredHeight,
                        cornerType = page.cornerType,
                        side = page.side
                )
            }
        }
    }

    fun animateCorners() {
        page?.let { page ->
            val cornerRadius: Float = when (page.roundedCorners) {
                true -> (height * page.cornerRadius) / (page.size.height / 10)
                false -> 0f
            }

            // Starts from the radius currently held by borderPath, so the animation continues from
            // the shape on screen toward the radius computed from the page.
            val cornerAnimator = ValueAnimator.ofFloat(this.borderPath.radius, cornerRadius)

            cornerAnimator.apply {
                addUpdateListener {
                    val value = it.animatedValue as Float

                    // Over 300 ms, each frame rebuilds the clip path and background radii using
                    // the current measured size.
                    applyCorners(
                            cornerRadius = value,
                            width = measuredWidth,
                            height = measuredHeight,
                            cornerType = page.cornerType,
                            side = page.side
                    )
                }

                duration = 300
            }.also {
                it.start()
            }
        }
    }

    internal fun applyCorners(cornerRadius: Float, width: Int, height: Int, cornerType: RMCornerType, side: PageSide?) {
        // For ASYMMETRICAL corners, a RIGHT page rounds top-left and bottom-right, and any other
        // side, including null, rounds top-right and bottom-left; other corner types round all
        // four corners.
        val radii = if (cornerType == RMCornerType.ASYMMETRICAL) {
            if (side == PageSide.RIGHT) {
                listOf(
                        cornerRadius, // TopLeft
                        0f, // TopRight
                        0f, // BottomLeft
                        cornerRadius // BottomRight
                )
            } else {
                listOf(
                        0f, // TopLeft
                        cornerRadius, // TopRight
                        cornerRadius, // BottomLeft
                        0f // BottomRight
                )
            }
        } else {
            listOf(
                    cornerRadius, // TopLeft
                    cornerRadius, // TopRight
                    cornerRadius, // BottomLeft
                    cornerRadius // BottomRight
            )
        }

        // The list is ordered top-left, top-right, bottom-left, bottom-right, so indices 3 and 2
        // are passed swapped, giving the clockwise order that GradientDrawable.cornerRadii below
        // also uses.
        borderPath.setRadius(
                radii[0],
                radii[1],
                radii[3],
                radii[2]
        )

        borderPath.rebuildPath(width, height)

        // Invalidating makes dispatchDraw clip with the rebuilt path on the next frame.
        invalidate()

        (background as? GradientDrawable)?.apply {
            // cornerRadii takes an x and a y radius per corner, so each value is repeated to keep
            // the corners circular.
            cornerRadii = floatArrayOf(
                    radii[0], radii[0],
                    radii[1], radii[1],
                    radii[3], radii[3],
                    radii[2], radii[2]
            )
        }
    }
}
