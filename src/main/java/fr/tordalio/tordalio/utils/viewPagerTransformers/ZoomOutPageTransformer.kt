/*
 * Shrinks pages toward a 0.85 minimum scale as they leave the centre and pulls them inward by the
 * margin plus twice the offset. Pages more than one position away keep their last transform.
 */
package fr.tordalio.tordalio.utils.viewPagerTransformers

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import kotlin.math.abs

private const val MIN_SCALE = 0.85f

class ZoomOutPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        when {
            position < -1 -> return

            position <= 1 -> {
                // At position 0.1 the scale is 0.9, and at 0.5 it is max(0.85, 0.5), which is
                // 0.85.
                page.scaleX = Math.max(MIN_SCALE, 1 - abs(position))
                page.scaleY = Math.max(MIN_SCALE, 1 - abs(position))
                val pageMargin: Int = App.context.resources.getDimensionPixelOffset(R.dimen.pageMargin)
                val offset: Int = App.context.resources.getDimensionPixelOffset(R.dimen.offset)

                val offsetPx = pageMargin + 2 * offset
                page.translationX = position * -offsetPx / page.scaleX
            }

            else -> {
            }
        }
    }
}
