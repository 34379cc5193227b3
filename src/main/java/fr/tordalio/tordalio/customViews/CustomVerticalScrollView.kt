/*
 * Vertical scroll view whose touch scrolling can be switched off, through the layout attribute
 * read at construction or through isScrollEnabled at runtime; when off, it neither intercepts nor
 * consumes touches.
 */
package fr.tordalio.tordalio.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import fr.tordalio.tordalio.R

class CustomVerticalScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ScrollView(
    context, attrs, defStyle
) {
    /**
     * Read on every touch event, so a change applies from the next event.
     */
    var isScrollEnabled: Boolean = true

    init {
        attrs?.let {
            // scrollEnabled defaults to true when unset.
            context.obtainStyledAttributes(it, R.styleable.CustomVerticalScrollView, 0, 0).also { typedArray ->
                isScrollEnabled = typedArray.getBoolean(R.styleable.CustomVerticalScrollView_scrollEnabled, true)

                // Recycled once read, so the typed array must not be used after this line.
                typedArray.recycle()
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isScrollEnabled) super.onInterceptTouchEvent(ev)
        else false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (isScrollEnabled) super.onTouchEvent(ev)
        else false
    }
}
