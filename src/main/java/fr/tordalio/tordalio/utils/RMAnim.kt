/*
 * Animates a view's height over 300 ms by setting layoutParams.height on each ValueAnimator frame
 * and requesting layout. expand measures the view's natural height at the parent's width and grows
 * it from 1 px. collapse shrinks it from its current measured height to 0, then sets it GONE.
 * doOnUpdate runs every frame and doOnEnd runs when the animation ends.
 */
package fr.tordalio.tordalio.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

object RMAnim {

    fun expand(v: View, doOnUpdate: () -> Unit = {}, doOnEnd: () -> Unit = {}) {
        // The parent must be a View for this cast to succeed; its width is used as the exact
        // measuring width.
        val matchParentMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(
                (v.parent as View).width,
                View.MeasureSpec.EXACTLY
            )
        // An UNSPECIFIED height spec lets the view report its full content height.
        val wrapContentMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.UNSPECIFIED)
        v.measure(matchParentMeasureSpec, wrapContentMeasureSpec)
        val targetHeight = v.measuredHeight

        // Set visible before the animation starts; the first update frame sets the height to 1.
        v.visibility = View.VISIBLE
        ValueAnimator.ofInt(1, targetHeight).also { anim ->
            anim.addUpdateListener { valueAnimator ->
                v.layoutParams.also { layoutParams ->
                    layoutParams.height = valueAnimator.animatedValue as Int
                    v.layoutParams = layoutParams
                    doOnUpdate()
                    v.requestLayout()
                }
            }
            anim.addListener(object : Animator.AnimatorListener {

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    doOnEnd()
                }

                override fun onAnimationStart(animator: Animator) {}
            })
            anim.duration = 300L
            anim.start()
        }
    }

    fun collapse(v: View, doOnUpdate: () -> Unit = {}, doOnEnd: () -> Unit = {}) {
        // Starts from the height of the last measure pass, so a view that was never measured
        // animates from 0 to 0.
        val valueAnimator = ValueAnimator.ofInt(v.measuredHeight, 0).apply {
            addUpdateListener { animator ->
                v.layoutParams.also {
                    it.height = animator.animatedValue as Int
                    v.layoutParams = it
                    doOnUpdate()
                    v.requestLayout()
                }
            }
        }
        valueAnimator.addListener(object: Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Hidden only once the height reaches 0, which leaves the height at 0 for a later
                // expand to grow from.
                v.visibility = View.GONE
                doOnEnd()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        valueAnimator.duration = 300L
        valueAnimator.start()
    }
}
