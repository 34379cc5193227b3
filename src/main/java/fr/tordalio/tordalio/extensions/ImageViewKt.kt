/*
 * Swaps an image view's drawable and attaches a 100 ms alpha fade from transparent to opaque
 * first.
 */
package fr.tordalio.tordalio.extensions

import android.graphics.drawable.Drawable
import android.view.animation.AlphaAnimation
import android.widget.ImageView

fun ImageView.setImageAnimated(drawable: Drawable?) {
    AlphaAnimation(0f, 1f).apply {
        duration = 100L
        this@setImageAnimated.animation = this
    }
    this.setImageDrawable(drawable)
}
