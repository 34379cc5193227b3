/*
 * Span that sets a paragraph's alignment and forces each of its lines to one height, lineHeight
 * times scale, with a scaled bottom margin added below. Text layout calls chooseHeight with the
 * line's font metrics, and the method rewrites them in place. The CardLineSpanData constructor
 * leaves scale at 1, and copyWith is the only way to set previousMarginBottom.
 */
package fr.tordalio.tordalio.utils

import android.graphics.Paint
import android.text.Layout
import android.text.style.AlignmentSpan
import android.text.style.LineHeightSpan
import kotlin.math.roundToInt

class CardLineSpan(
    var scale: Float = 1f,
    var lineHeight: Float = 1f,
    var marginBottom: Int = 0,
    alignment: Layout.Alignment = Layout.Alignment.ALIGN_CENTER
): AlignmentSpan.Standard(alignment), LineHeightSpan {

    /**
     * Unscaled margin of the preceding span; chooseHeight subtracts its scaled value from the
     * incoming descent before rescaling.
     */
    private var previousMarginBottom = 0

    constructor(data: CardLineSpanData) : this(
        lineHeight = data.lineHeight,
        marginBottom = data.marginBottom,
        alignment = data.alignment
    )

    private val scaledMargin: Int get() = (marginBottom * scale).roundToInt()
    private val scaledPreviousMargin: Int get() = (previousMarginBottom * scale).roundToInt()

    // Rescales the line to the scaled line height, keeping the descent proportion,
    // then appends the scaled bottom margin.
    override fun chooseHeight(text: CharSequence?, start: Int, end: Int,
                              spanstartv: Int, lineHeight: Int,
                              fm: Paint.FontMetricsInt?) {
        val metrics = fm ?: return
        val prev = metrics.descent - scaledPreviousMargin
        val height = prev -  metrics.ascent
        // Empty or inverted metrics leave fm untouched, which also keeps the ratio below from
        // dividing by zero.
        if (height <= 0) return
        val targetSize: Int = (this.lineHeight * scale).roundToInt()
        val ratio: Float = targetSize * 1.0f / height
        // Example: lineHeight 40, scale 2, ascent -30, descent 10, no previous margin gives target
        // 80, ratio 2, descent 20, top and ascent -60; marginBottom 5 then sets descent and bottom
        // to 30.
        val descent = (prev * ratio).roundToInt()
        metrics.top = descent - targetSize
        metrics.ascent = metrics.top
        metrics.descent = descent + scaledMargin
        metrics.bottom = descent + scaledMargin
    }

    fun copy(): CardLineSpan = CardLineSpan(
        scale, lineHeight, marginBottom, alignment
    )

    fun copyWith(
        scale: Float? = null,
        lineHeight: Float? = null,
        marginBottom: Int? = null,
        alignment: Layout.Alignment? = null,
        previousMarginBottom: Int = 0
    ): CardLineSpan = CardLineSpan(
        scale ?: this.scale,
        lineHeight ?: this.lineHeight,
        marginBottom ?: this.marginBottom,
        alignment ?: this.alignment
    ).apply {
        this.previousMarginBottom = previousMarginBottom
    }
}
