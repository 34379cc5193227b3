/*
 * Overlays a progress spinner and an optional label on a RelativeLayout or ConstraintLayout
 * parent, filling it, and fades in and out. addToView attaches it once. play and stop then toggle
 * it. Visibility GONE means idle, and the fadeOut field tracks a pending fade-out so that play can
 * interrupt it.
 */
package fr.tordalio.tordalio.customViews

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import fr.tordalio.tordalio.R

class LoadingView @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    private lateinit var loader: ProgressBar
    private lateinit var label: TextView
    /**
     * Derived from visibility, so a view that is still fading out counts as playing until its fade
     * ends.
     */
    private val isPlaying: Boolean
        get() = visibility == View.VISIBLE
    /**
     * Holds the fade-out started by stop. Its end listener hides the view only while this field
     * still points at that animator.
     */
    private var fadeOut: Animator? = null

    init {
        // With attachToRoot true, inflate returns this view itself, so the generated id lands on
        // the LoadingView, where addToConstraintLayout needs it for its constraints.
        LayoutInflater.from(context).inflate(R.layout.rm_loading_view, this, true).apply {
            id = View.generateViewId()
            loader = findViewById(R.id.loader)
            label = findViewById(R.id.text)
        }
        visibility = View.GONE
        alpha = 0f
        elevation = 10f
    }

    /**
     * Parents that are neither a RelativeLayout nor a ConstraintLayout are ignored, and the view
     * stays detached.
     */
    fun addToView(view: View) {
        when(view) {
            is RelativeLayout -> addToRelativeLayout(view)
            is ConstraintLayout -> addToConstraintLayout(view)
        }
    }

    private fun addToRelativeLayout(relativeLayout: RelativeLayout) {
        val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        )
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)

        relativeLayout.addView(this, params)
    }

    private fun addToConstraintLayout(constraintLayout: ConstraintLayout) {
        // MATCH_CONSTRAINT sizes the view as 0dp, so it fills the parent only once all four edges
        // are connected below.
        layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        )

        // The view is added before cloning so that the copied ConstraintSet contains this view's
        // id.
        constraintLayout.addView(this)
        val params = ConstraintSet()
        params.clone(constraintLayout)

        // attach to the parent's top, bottom, start and end
        params.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        params.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        params.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        params.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        // apply constraints to the parent
        params.applyTo(constraintLayout)
    }

    fun play(animateTransition: Boolean = true, text: String? = null, complete: () -> Unit = {}) {
        // fadeOut is cleared before cancel because cancel also delivers onAnimationEnd. With the
        // field already null, the stop listener returns early and does not hide the view.
        val fading = fadeOut
        fadeOut = null
        fading?.cancel()
        // Shows the view when it is hidden or was fading out. An interrupted fade restarts from
        // its current alpha, for example from 0.4 back to 1.
        if (!isPlaying || fading != null) {
            label.text = text
            bringToFront()
            visibility = View.VISIBLE
            if (animateTransition) {
                // With a single target value, the animator starts from the current alpha. complete
                // runs only when this animation ends.
                ObjectAnimator.ofFloat(this, "alpha", 1f).apply {
                    addListener(object: Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {}
                        override fun onAnimationEnd(animator: Animator) = complete.invoke()
                        override fun onAnimationCancel(animator: Animator) {}
                        override fun onAnimationRepeat(animator: Animator) {}
                    })
                    start()
                }
            } else {
                alpha = 1f
                complete.invoke()
            }
        } else {
            // When the view is already shown and not fading, nothing changes and complete runs at
            // once.
            complete.invoke()
        }
    }

    fun stop(animateTransition: Boolean = true) {
        // Calling stop again while a fade runs replaces fadeOut, so only the newest animator's end
        // hides the view.
        if (isPlaying) {
            if (animateTransition) {
                fadeOut = ObjectAnimator.ofFloat(this, "alpha", 0f).apply {
                    addListener(object: Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {}
                        override fun onAnimationEnd(animator: Animator) {
                            if (fadeOut !== animator) return
                            fadeOut = null
                            visibility = View.GONE
                            label.setText("")
                        }
                        override fun onAnimationCancel(animator: Animator) {}
                        override fun onAnimationRepeat(animator: Animator) {}
                    })
                    start()
                }
            } else {
                visibility = View.GONE
                label.setText("")
                // Alpha is reset to 0 so that a later animated play fades in from fully
                // transparent.
                alpha = 0f
            }
        }
    }
}
