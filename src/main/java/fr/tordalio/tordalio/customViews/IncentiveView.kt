/*
 * Card with an optional thumbnail and two texts held in a ViewFlipper, one for the main state and
 * one for completion. Child views are looked up once after inflation. Callers fill the content
 * through init, and isCompleted switches which flipper child is displayed.
 */
package fr.tordalio.tordalio.customViews

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.extensions.displayChildWithoutBlink
import fr.tordalio.tordalio.utils.GlideApp

class IncentiveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyle
) {
    private val viewFlipper: ViewFlipper
    private val thumbView: ImageView
    private val thumbGuideline: Guideline

    private val mainText: TextView
    private val completeText: TextView

    /**
     * Flipper child indexes for the incomplete and completed states.
     */
    private companion object {
        @Deprecated("Use isCompleted attribute instead")
        const val MAIN = 0

        @Deprecated("Use isCompleted attribute instead")
        const val COMPLETE = 1
    }

    init {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.rm_incentive_view, this, true)

        this.viewFlipper = view.findViewById(R.id.view_flipper)

        this.thumbView = view.findViewById(R.id.thumb_view)
        this.thumbGuideline = view.findViewById(R.id.thumb_guideline)

        this.mainText = view.findViewById(R.id.main_text)
        this.completeText = view.findViewById(R.id.complete_text)
    }

    /**
     * Init blocks and property initializers run in declaration order, so viewFlipper is already
     * set when this is read; setting true displays child 1, false child 0.
     */
    var isCompleted: Boolean = viewFlipper.displayedChild == COMPLETE
        set(value) {
            field = value

            viewFlipper.displayChildWithoutBlink(if (value) COMPLETE else MAIN)
        }

    fun init(
        thumb: Uri?,
        mainText: String,
        completeText: String,
        isCompleted: Boolean = false
    ) {
        // With a thumbnail the guideline moves to 0.2 to make room for the image; without one it
        // moves to 0 and the image is hidden.
        if (thumb != null) {
            thumbView.visibility = VISIBLE
            thumbGuideline.setGuidelinePercent(0.2f)

            // The image is loaded with the application context, not this view's context.
            GlideApp.with(App.context)
                .load(thumb)
                .transition(DrawableTransitionOptions.withCrossFade())
                .fitCenter()
                .centerCrop()
                .into(thumbView)
        } else {
            thumbView.visibility = GONE
            thumbGuideline.setGuidelinePercent(0.0f)
        }

        this.mainText.text = mainText
        this.completeText.text = completeText

        // Assigned last and through the setter, so the flipper switches after both texts are set.
        this.isCompleted = isCompleted
    }
}
