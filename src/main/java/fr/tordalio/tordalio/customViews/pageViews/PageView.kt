/*
 * Lays out a page as a ConstraintLayout whose child slot views are placed by percentage
 * guidelines, sized to a given aspect ratio, and hit-tested to find the photo slot under a point.
 * Subclasses call applySlot for each slot. It adds the view, then rebuilds the constraint set from
 * the current layout so earlier children keep their constraints. photoSlotViewAt only searches
 * photoSlotViewArray, so a photo slot view is found there only once it has been added to that
 * list.
 */
package fr.tordalio.tordalio.customViews.pageViews

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import fr.tordalio.tordalio.customViews.slotViews.PhotoDragListener
import fr.tordalio.tordalio.customViews.slotViews.PhotoSlotView
import fr.tordalio.tordalio.customViews.slotViews.SlotView
import fr.tordalio.tordalio.customViews.slotViews.SlotViewListener
import fr.tordalio.tordalio.model.product.slots.Slot
import kotlin.math.max

open class PageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    // Shared elements

    protected var coverImageView: ImageView? = null

    /**
     * Nullable and protected, so subclasses that have a background set and use it.
     */
    protected var backgroundImageView: ImageView? = null

    // Slots

    val photoSlotViewArray = ArrayList<PhotoSlotView>()

    // Listeners

    var slotViewListener: SlotViewListener? = null

    var photoDragListener: PhotoDragListener? = null

    // Settings

    var slotViewsTapEnabled = false

    var textLayoutEnabled = true

    // Methods

    fun photoSlotViewAt(point: Point): PhotoSlotView? {

        var photoSlotView: PhotoSlotView? = null

        // The loop does not stop at the first hit, so where rectangles overlap, the one latest in
        // the list wins. Returns null when no rectangle holds the point.
        for (subView in photoSlotViewArray) {

            val rect = Rect()
            // The hit rect is in this view's coordinates, so the point must be too.
            subView.getHitRect(rect)

            if (rect.contains(point.x, point.y)) {
                photoSlotView = subView
            }
        }

        return photoSlotView
    }

    // Methods

    /**
     * This method explicitly applies the ratio to the layout parameters of this view.
     */
    fun applyRatio(ratio: Float) {

        // The cast throws unless the parent is a ConstraintLayout, since dimensionRatio only
        // exists on these params.
        val layoutParams = layoutParams as ConstraintLayout.LayoutParams

        // The larger current side is kept, and the other is set to 0 (match constraint) so
        // ConstraintLayout derives it from the ratio. Example: 800x600 with ratio 0.75 gives
        // height 800 and width 600, and with ratio 1.5 gives width 800 and height about 533.
        val dimension = max(layoutParams.height, layoutParams.width)

        if (ratio < 1) {

            layoutParams.height = dimension
            layoutParams.width = 0

        } else {

            layoutParams.height = 0
            layoutParams.width = dimension
        }

        layoutParams.dimensionRatio = ratio.toString()

        // Setting the params again triggers a new layout with the new size.
        setLayoutParams(layoutParams)
    }

    /**
     * The view is added before addSubView so that cloning the layout includes it. ConstraintSet
     * needs every child to have an id.
     */
    protected fun applySlot(slot: Slot, slotView: SlotView) {

        addView(slotView)
        addSubView(slotView.id,
                slot.trueTopPercentage, slot.trueTopPercentage + slot.trueHeightPercentage,
                slot.trueLeftPercentage, slot.trueLeftPercentage + slot.trueWidthPercentage)
    }

    protected fun addSubView(viewId: Int,
                             topMarginPercentage: Float, bottomMarginPercentage: Float,
                             startMarginPercentage: Float, endMarginPercentage: Float) {

        val constraintSet = ConstraintSet()
        // Cloning copies the constraints of all current children, so applyTo keeps the slots
        // placed earlier.
        constraintSet.clone(this)

        // Each call adds four new guidelines, so their number grows with the number of slots.
        val startGuidelineID = generateViewId()
        val endGuidelineID = generateViewId()
        val topGuidelineID = generateViewId()
        val bottomGuidelineID = generateViewId()

        constraintSet.create(startGuidelineID, ConstraintSet.VERTICAL)
        constraintSet.create(endGuidelineID, ConstraintSet.VERTICAL)

        constraintSet.create(topGuidelineID, ConstraintSet.HORIZONTAL)
        constraintSet.create(bottomGuidelineID, ConstraintSet.HORIZONTAL)

        // Percentages are fractions of the parent. A slot with top 0.1 and height 0.3 gets
        // guidelines at 0.1 and 0.4.
        constraintSet.setGuidelinePercent(startGuidelineID, startMarginPercentage)
        constraintSet.setGuidelinePercent(endGuidelineID, endMarginPercentage)

        constraintSet.setGuidelinePercent(topGuidelineID, topMarginPercentage)
        constraintSet.setGuidelinePercent(bottomGuidelineID, bottomMarginPercentage)

        constraintSet.constrainWidth(viewId, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainHeight(viewId, ConstraintSet.MATCH_CONSTRAINT)

        constraintSet.connect(viewId, ConstraintSet.TOP, topGuidelineID, ConstraintSet.BOTTOM)
        constraintSet.connect(viewId, ConstraintSet.BOTTOM, bottomGuidelineID, ConstraintSet.BOTTOM)

        constraintSet.connect(viewId, ConstraintSet.START, startGuidelineID, ConstraintSet.END)
        constraintSet.connect(viewId, ConstraintSet.END, endGuidelineID, ConstraintSet.END)

        constraintSet.applyTo(this)
    }
}
