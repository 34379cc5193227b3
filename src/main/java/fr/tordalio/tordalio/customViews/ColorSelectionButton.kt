/*
 * A round colour swatch made of three parts: a floating action button tinted with the colour, a
 * ring progress bar that fills to mark selection, and an optional image behind it that can hold a
 * texture. In editor layout two guidelines sit at the view's edges; otherwise they sit at 15% and
 * 85%. setColor tints the ring white in editor layout and with the outline colour otherwise.
 * Selecting animates the ring fill, and in editor layout also the guideline positions, in one
 * AnimatorSet. The XML attributes are applied in init in an order that setColor relies on.
 */
package fr.tordalio.tordalio.customViews

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.utils.GlideApp

class ColorSelectionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val button: FloatingActionButton

    private lateinit var circle: ProgressBar

    private val background: ShapeableImageView

    private lateinit var guidelineStart: Guideline
    private lateinit var guidelineEnd: Guideline

    /**
     * Changed only through setEditorLayout, and read by setColor and setSelect, so it has to be
     * set before either is called.
     */
    private var editorLayout: Boolean = false


    init {
        val root = LayoutInflater.from(context).inflate(R.layout.rm_color_selection, this, true)
        button = root.findViewById(R.id.color_selection_button)
        circle = root.findViewById(R.id.color_selection_progress)
        background = root.findViewById(R.id.color_selection_image)

        guidelineStart = root.findViewById(R.id.guideline_start)
        guidelineEnd = root.findViewById(R.id.guideline_end)

        // Read attributes from XML
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.ColorSelectionButton, 0, 0
            )

            // Editor mode is applied first because setColor, on the next line, reads it to choose
            // the ring tint.
            setEditorLayout(typedArray.getBoolean(R.styleable.ColorSelectionButton_editorLayout, false))
            setColor(typedArray.getInt(R.styleable.ColorSelectionButton_color, Color.WHITE))
            setSelect(typedArray.getBoolean(R.styleable.ColorSelectionButton_colorSelected, false))
            showBackground(typedArray.getBoolean(R.styleable.ColorSelectionButton_showBackground, false))

            typedArray.recycle()
        }
    }

    /**
     * outline defaults to the fill colour, so a one-argument call outside editor layout gives a
     * ring the same colour as the button.
     */
    fun setColor(color: Int, outline: Int = color) {
        button.backgroundTintList =  ColorStateList.valueOf(color)

        if (editorLayout) {
            circle.progressTintList =  ColorStateList.valueOf(Color.WHITE)
        } else {
            circle.progressTintList =  ColorStateList.valueOf(outline)
        }
    }

    /**
     * Moves the guidelines to 0/1 or 0.15/0.85 and resets the ring to tordalioBlue, replacing any
     * tint an earlier setColor gave; requestLayout applies the new guide positions.
     */
    fun setEditorLayout(isEditorLayout: Boolean) {
        editorLayout = isEditorLayout
        if (isEditorLayout) {
            guidelineStart.setGuidelinePercent(0f)
            guidelineEnd.setGuidelinePercent(1f)

            circle.progressTintList =  ColorStateList.valueOf(App.context.getColor(R.color.tordalioBlue))
        } else {
            guidelineStart.setGuidelinePercent(0.15f)
            guidelineEnd.setGuidelinePercent(0.85f)

            circle.progressTintList =  ColorStateList.valueOf(App.context.getColor(R.color.tordalioBlue))
        }
        requestLayout()
    }

    fun setSelect(select: Boolean) {
        val animList = arrayListOf<Animator>()

        // Starts from the ring's current progress, so a call made mid-animation carries on from
        // where the ring is.
        val circleAnimator = ValueAnimator.ofInt(circle.progress, if (select) 100 else 0)
        circleAnimator.addUpdateListener { valueAnimator ->
            circle.progress = valueAnimator.animatedValue as Int
        }
        animList.add(circleAnimator)

        if (editorLayout) {
            // Start guide percent as a whole number: 0 when the guides sit at the edges, 15 once
            // selection has moved them in.
            val current = Math.round((guidelineStart.layoutParams as ConstraintLayout.LayoutParams).guidePercent * 100)
            // Both directions count an offset up to 15. Selecting from the edges (current 0) runs
            // 0→15 and sets the guides to that value and its mirror, ending at 0.15/0.85.
            // Deselecting from there (current 15) runs 0→15, subtracted from 0.15 and added to
            // 0.85, ending back at 0/1.
            val padding = ValueAnimator.ofInt(if (select) current else 15 - current, 15)
            padding.addUpdateListener { valueAnimator ->
                val percentage = (valueAnimator.animatedValue as Int) / 100f
                if (select) {
                    guidelineStart.setGuidelinePercent(percentage)
                    guidelineEnd.setGuidelinePercent(1f - percentage)
                } else {
                    guidelineStart.setGuidelinePercent(0.15f - percentage)
                    guidelineEnd.setGuidelinePercent(0.85f + percentage)
                }
                requestLayout()
            }
            animList.add(padding)
        }



        // One set with a decelerate interpolator keeps the ring and guideline animators in step.
        val animatorSet = AnimatorSet()
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.playTogether(animList)
        animatorSet.start()
    }

    fun showBackground(show: Boolean) {
        background.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Glide loads the image asynchronously into the background view. The button is hidden so only
     * the texture shows, and nothing in this class makes it visible again.
     */
    fun setTexture(textureUri: Uri) {
        GlideApp.with(background).load(textureUri)
            .fitCenter().into(background)
        background.alpha = 1.0f
        background.visibility = View.VISIBLE
        button.visibility = View.GONE
    }
}
