package fr.tordalio.tordalio.utils.viewPagerTransformers

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Pages do not slide: they stay in place and cross-fade, the leaving one fading out while the
 * next one fades in.
 */
class FadePageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // Cancels the pager's own slide.
        page.translationX = -position * page.width
        page.alpha = if (abs(position) >= 1f) 0f else 1f - abs(position)
        // A page fully faded out must not take the touches of the visible one.
        page.visibility = if (abs(position) >= 1f) View.INVISIBLE else View.VISIBLE
    }
}
