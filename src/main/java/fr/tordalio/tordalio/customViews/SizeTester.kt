package fr.tordalio.tordalio.customViews

import android.graphics.RectF

/**
 * Tells AutoResizeEditText's size search whether a text size fits.
 */
interface SizeTester {
    /**
     * @return a negative value when the text at suggestedSize fits availableSpace, a positive one
     * when it is too big, 0 when it fits exactly.
     */
    fun onTestSize(suggestedSize: Float, availableSpace: RectF): Int
}
