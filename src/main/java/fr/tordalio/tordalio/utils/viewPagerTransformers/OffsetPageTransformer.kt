/*
 * Shifts each ViewPager2 page toward the centre by its position times the page margin plus twice
 * the offset dimension, so neighbouring pages peek in. The sign flips for right-to-left layouts.
 * Vertical pagers get the shift on Y instead.
 */
package fr.tordalio.tordalio.utils.viewPagerTransformers

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R

class OffsetPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val pageMargin: Int = App.context.resources.getDimensionPixelOffset(R.dimen.pageMargin)
        val offset: Int = App.context.resources.getDimensionPixelOffset(R.dimen.offset)

        val viewPager = page.parent.parent as ViewPager2
        val offsetPx = pageMargin + 2 * offset
        // With pageMargin 16 px and offset 20 px, offsetPx is 56, so the page at position 1 moves
        // −56 px.
        val translateXDirection = (position * -offsetPx)

        if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            page.translationX = if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) -translateXDirection else translateXDirection
        } else {
            page.translationY = translateXDirection
        }
    }
}
