/*
 * Draws a transparent rectangular hole through this frame's own drawing, so whatever lies beneath
 * shows through inside holeRect.
 */
package fr.tordalio.tordalio.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class MaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): FrameLayout(context, attrs, defStyle) {
    private val backgroundPaint: Paint

    /**
     * Each change redraws the view at once. A null value draws no hole.
     */
    var holeRect: RectF? = null
        set(value) {
            field = value
            invalidate()
        }

    init {
        // The hardware layer gives the CLEAR paint its own buffer to erase.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // ViewGroups skip onDraw by default, and this call re-enables it.
        setWillNotDraw(false)
        backgroundPaint = Paint()
        backgroundPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // clear the hole area so the content below shows through
        holeRect?.also {
            canvas?.drawRect(it, backgroundPaint)
        }
    }
}
