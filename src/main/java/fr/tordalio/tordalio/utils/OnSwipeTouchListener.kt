/*
 * Sends each touch event to a GestureDetector and maps its callbacks to overridable hooks for tap,
 * double tap, long press and four swipe directions. Every hook does nothing by default, so
 * subclasses override only the ones they need. What onTouch returns comes from the detector: true
 * on the down event, and true after a fling only when handleGesture is set.
 */
package fr.tordalio.tordalio.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

open class OnSwipeTouchListener(context: Context, private val handleGesture: Boolean = false) : View.OnTouchListener {

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onTap()
            return true
        }

        override fun onDoubleTap(e: MotionEvent?): Boolean {
            onDoubleTap()
            return super.onDoubleTap(e)
        }

        /**
         * Returning true on down makes onTouch report the down event as consumed, so the view
         * keeps sending the rest of the gesture here.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onLongPress(e: MotionEvent?) {
            onLongPress()
            super.onLongPress(e)
        }

        /**
         * The distance threshold is in pixels and the velocity threshold in pixels per second;
         * both must be exceeded on the dominant axis.
         */
        private val swipeThreshold = 100
        private val swipeVelocityThreshold = 100

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            var flingConsumed = false
            try {
                val diffY = e2.y - e1.y
                val diffX = e2.x - e1.x
                // The larger axis wins, and a tie goes to the vertical branch; for example, diffX
                // 150, diffY -40 and velocityX 500 call onSwipeToRight.
                if (abs(diffX) > abs(diffY)) {
                    if (abs(diffX) > swipeThreshold && abs(velocityX) > swipeVelocityThreshold) {
                        if (diffX > 0) {
                            onSwipeToRight()
                        } else {
                            onSwipeToLeft()
                        }
                        flingConsumed = true
                    }
                }
                else {
                    if (abs(diffY) > swipeThreshold && abs(velocityY) > swipeVelocityThreshold) {
                        if (diffY > 0) {
                            onSwipeToBottom()
                        } else {
                            onSwipeToTop()
                        }
                        flingConsumed = true
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // Even when a swipe hook ran, the fling is reported as consumed only if handleGesture
            // is true.
            return flingConsumed && handleGesture
        }
    }

    private val gestureDetector = GestureDetector(context, GestureListener())

    open fun onSwipeToRight() {
    }

    open fun onSwipeToLeft() {
    }

    open fun onSwipeToTop() {
    }

    open fun onSwipeToBottom() {
    }

    open fun onTap() {
    }

    open fun onDoubleTap() {
    }

    open fun onLongPress() {
    }

    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        // Exceptions from the detector are printed, and the touch is reported as not consumed.
        return try {
            gestureDetector.onTouchEvent(motionEvent)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
