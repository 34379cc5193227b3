/*
 * Horizontal scroll view that never intercepts or consumes touches, so users cannot drag it and
 * touches reach its children.
 */
package fr.tordalio.tordalio.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class CustomScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : HorizontalScrollView(
    context, attrs, defStyle
) {
    /**
     * Returning false in both handlers leaves only code-driven scrolling, such as scrollTo.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
