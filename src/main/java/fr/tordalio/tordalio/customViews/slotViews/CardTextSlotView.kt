package fr.tordalio.tordalio.customViews.slotViews

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.ContextCompat
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.utils.CardLineSpan
import fr.tordalio.tordalio.utils.CardSpan

class CardTextSlotView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : TextSlotView(context, attrs, defStyle) {

    // Constructor

    init {

        background = ContextCompat.getDrawable(App.context, R.drawable.card_text_bounds)
    }

    constructor(context: Context, tapEnabled: Boolean = false, attrs: AttributeSet? = null, styleID: Int = 0) : this(context, attrs, styleID) {

        this.tapEnabled = tapEnabled
    }

    // Methods

    override fun loadText() {

        val mySlot = slot ?: return

        editText.textAlignment = TEXT_ALIGNMENT_CENTER

        editText.setText(mySlot.text.value, TextView.BufferType.SPANNABLE)

        applyScale()
    }

    private var scaleListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    fun applyScale() {

        // The scale is checked on every layout pass. Each call to applyScale replaces the
        // previous listener, and the listener is removed while the view is detached.
        scaleListener?.let { viewTreeObserver.removeOnGlobalLayoutListener(it) }
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {

                // A view off screen leaves the spans, shared with the view now showing the slot,
                // alone.
                if (!isAttachedToWindow) return

                val mySlot = slot ?: return

                val text = mySlot.text ?: return

                val mySpannable = text.value
                        ?: return

                // This is the view height in pixels over the slot height in page units, and
                // relatedPage must not be null. Example: page height 2000 and 0.1 give 200, so a
                // 100 px view gives a scale of 0.5.
                val scale = height / (slot!!.relatedPage!!.size.height * slot!!.trueHeightPercentage)

                // Apply scale to Card spans

                val cardSpans = mySpannable.getSpans(0, mySpannable.length, CardSpan::class.java)
                val lineSpans = mySpannable.getSpans(0, mySpannable.length, CardLineSpan::class.java)
                // Layout is requested again only when the scale changed, so layout passes end.
                if (cardSpans.all { it.scale == scale } && lineSpans.all { it.scale == scale }) return

                for (span in cardSpans) {

                    span.scale = scale
                }

                // Apply scale to Line spans

                for (span in lineSpans) {

                    span.scale = scale
                }

                // Refresh layout

                editText.requestLayout()
                // The spans changed size, so both layout and drawing must be redone.
                editText.postInvalidate()
            }
        }
        scaleListener = listener
        viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (scaleListener != null) applyScale()
    }

    override fun onDetachedFromWindow() {
        scaleListener?.let { viewTreeObserver.removeOnGlobalLayoutListener(it) }
        super.onDetachedFromWindow()
    }
}
