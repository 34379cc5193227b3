/*
 * Draws a vertical bar whose filled part ends at a ConstraintLayout guideline, so progress is the
 * guideline's percent of the parent's height. Track and fill colours come from XML attributes,
 * with grey and green defaults. getProgress reads the percent back from the guideline's layout
 * params, and setProgress moves it either at once or by animation.
 */
package fr.tordalio.tordalio.customViews

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat

import fr.tordalio.tordalio.R

class VerticalProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private val backgroundBar: View
    private val progressBar: View
    private val progressGuideline: Guideline

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.rm_vertical_progress_bar, this, true) // constraint layout with setup

        backgroundBar = root.findViewById(R.id.background_bar)
        progressBar = root.findViewById(R.id.progress_bar)
        progressGuideline = root.findViewById(R.id.progress_guideline)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.VerticalProgressBar,
            0, 0
        )
        backgroundBar.setBackgroundColor(typedArray.getColor(R.styleable.VerticalProgressBar_progressTrackColor, ContextCompat.getColor(context, R.color.tordalioGreyLight4)))
        progressBar.setBackgroundColor(typedArray.getColor(R.styleable.VerticalProgressBar_progressColor, ContextCompat.getColor(context, R.color.tordalioGreen)))
        typedArray.recycle()
    }

    fun getProgress(): Float {
        return (progressGuideline.layoutParams as LayoutParams).guidePercent
    }

    /**
     * Progress is a fraction; for example 0.5f places the guideline halfway. With anim set, the
     * guideline slides from its current percent to the new one.
     */
    fun setProgress(progress: Float, anim: Boolean = true) {
        // Raises the fill above its siblings so the track cannot cover it.
        progressBar.bringToFront()
        if (anim) {
            val animator = ValueAnimator.ofFloat((progressGuideline.layoutParams as LayoutParams).guidePercent, progress)

            animator.addUpdateListener { value ->
                progressGuideline.setGuidelinePercent(value.animatedValue as Float)

                // Each frame changes only layout params, so a new layout pass must be requested
                // for the bar to move on screen.
                progressGuideline.requestLayout()
            }

            animator.start()
        } else {
            progressGuideline.setGuidelinePercent(progress)
        }
    }
}
