/*
 * Character span that styles text with a color, a size multiplied by scale, letter spacing and an
 * optional card font. The same apply routine runs for drawing and for measuring, so measured
 * widths match what is drawn. copy and copyWith build new spans, and copyWith keeps every value
 * that is not passed.
 */
package fr.tordalio.tordalio.utils

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.StyleSpan
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardFont

class CardSpan(
    var size: Float = 50f,
    var scale: Float = 1f,
    var color: Int = Color.BLACK,
    var font: RMCardFont? = null,
    var letterSpacing: Float = 0f,
    var baseline: Float = 0f
): StyleSpan(Typeface.NORMAL) {

    /**
     * A span built from stored data keeps the default scale of 1.
     */
    constructor(data: CardSpanData) : this(
        size = data.size,
        color = data.color,
        font = data.font,
        letterSpacing = data.letterSpacing,
        baseline = data.baseline
    )

    private val scaledSize get(): Float = size * this.scale

    override fun updateDrawState(ds: TextPaint) {
        apply(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint)
    }

    private fun apply(paint: TextPaint) {
        paint.color = color
        paint.textSize = scaledSize
        paint.letterSpacing = letterSpacing
        // With no font, or a font without a typeface, the paint keeps its current typeface.
        font?.typeface?.let { applyCustomTypeFace(paint, it) }
    }

    fun copy(): CardSpan = CardSpan(size, scale, color, font, letterSpacing, baseline)

    fun copyWith(
        size: Float? = null,
        scale: Float? = null,
        color: Int? = null,
        typeface: RMCardFont? = null,
        letterSpacing: Float? = null,
        baseline: Float? = null
    ): CardSpan = CardSpan(
        size ?: this.size,
        scale ?: this.scale,
        color ?: this.color,
        typeface ?: this.font,
        letterSpacing ?: this.letterSpacing,
        baseline ?: this.baseline
    )

    private companion object {
        // Sets the typeface, faking bold/italic styles the new typeface lacks but the current one had.
        fun applyCustomTypeFace(paint: Paint, type: Typeface) {
            if (paint.typeface == type) return
            val typeface = paint.typeface
            // Keeps the bits set in the current style but not in the new one: a current
            // BOLD_ITALIC and a new BOLD leave ITALIC, so only the skew is faked.
            val oldStyle: Int = (typeface?.style ?: 0) and type.style.inv()
            if ((oldStyle and Typeface.BOLD) != 0) {
                paint.isFakeBoldText = true
            }
            if ((oldStyle and Typeface.ITALIC) != 0) {
                paint.textSkewX = -0.25f
            }
            paint.typeface = type
        }
    }
}
