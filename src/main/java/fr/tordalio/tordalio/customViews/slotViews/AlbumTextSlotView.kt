/*
 * Shows an album text slot and applies its alignment, colour, font and a font size capped by a
 * share of the view width. loadText defers its work with post, so the measured sizes it reads for
 * fabric covers come from a laid-out field. On fabric covers the field is single-line, and its
 * input filters limit what can be typed. changeFont and setAlignment wrap their change in
 * updateText, which clears and restores the text so the change shows on the whole text.
 */
package fr.tordalio.tordalio.customViews.slotViews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.RectF
import android.text.InputFilter
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.res.ResourcesCompat
import fr.tordalio.tordalio.extensions.rounded
import fr.tordalio.tordalio.extensions.setRmText
import fr.tordalio.tordalio.model.product.CustomFont
import fr.tordalio.tordalio.model.product.album.AlbumTextSlot
import fr.tordalio.tordalio.model.product.album.CoverPage
import fr.tordalio.tordalio.model.product.album.CoverType
import fr.tordalio.tordalio.model.product.slots.HorizontalAlignment
import fr.tordalio.tordalio.model.product.slots.VerticalAlignment
import kotlin.math.min

class AlbumTextSlotView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : TextSlotView(context, attrs, defStyle) {

    // Variables

    var fontName: String? = null

    /**
     * Uses the same units as width. A width of 500 with maxFontSizePercentage 0.08 gives 40.
     * Without a slot percentage, the 10% fallback gives 50.
     */
    private val maximumFontSize: Float
        get() {

            val mySlot = slot as? AlbumTextSlot

            if (mySlot != null) {

                val maxSize = mySlot.maxFontSizePercentage

                if (maxSize != null) {
                    return width * maxSize
                }
            }

            // Falls back to 10% of the width
            return (width * 0.1f)
        }

    // Constructor

    constructor(context: Context, tapEnabled: Boolean = false, attrs: AttributeSet? = null, styleID: Int = 0) : this(context, attrs, styleID) {

        // Runs after the primary constructor, so tapEnabled overrides whatever that set.
        this.tapEnabled = tapEnabled
    }

    // Methods

    fun changeFont(customFont: CustomFont) {

        updateText {

            // fontName is kept alongside the typeface so the chosen font can be read back later.
            fontName = customFont.fontName
            editText.typeface = ResourcesCompat.getFont(context, customFont.font)
        }
    }

    fun setAlignment(alignment: HorizontalAlignment) {

        updateText {

            editText.textAlignment = when (alignment) {

                HorizontalAlignment.LEFT -> TEXT_ALIGNMENT_VIEW_START
                HorizontalAlignment.RIGHT -> TEXT_ALIGNMENT_VIEW_END

                else -> TEXT_ALIGNMENT_CENTER
            }
        }
    }

    /**
     * Holds the current text, empties the field, runs the change, then sets the text again. The
     * text is laid out once more with the new font or alignment.
     */
    private fun updateText(textUpdate: () -> Unit) {

        val text = editText.text

        editText.setText(null)

        textUpdate()

        editText.setText(text)
    }

    fun getOptimalFontSize(): Float {

        // Capped by the view height too. Height 60 and width 500 with no slot percentage gives
        // min(60, 50) = 50.
        val myFontSize = min(height.toFloat(), maximumFontSize)

        return myFontSize.rounded(2)
    }

    override fun loadText() {

        // Views whose slot is not an AlbumTextSlot load nothing.
        val slot = this.slot as? AlbumTextSlot ?: return

        // Runs later on the UI thread, after the current layout work, so measuredWidth and
        // measuredHeight below are set.
        editText.post {

            editText.slot = slot

            val page = slot.relatedPage as? CoverPage

            if (page?.relatedAlbumCover?.type == CoverType.FABRIC) {

                editText.setSingleLine(true)
            }

            // LEFT and RIGHT map to view start and end. Any other value centres the text.
            editText.textAlignment = when (slot.horizontalAlign) {

                HorizontalAlignment.LEFT -> TEXT_ALIGNMENT_VIEW_START
                HorizontalAlignment.RIGHT -> TEXT_ALIGNMENT_VIEW_END

                else -> TEXT_ALIGNMENT_CENTER
            }

            // BOTTOM and MIDDLE map to their gravity. Any other value puts the text at the top.
            editText.gravity = when (slot.verticalAlign) {

                VerticalAlignment.BOTTOM -> Gravity.BOTTOM
                VerticalAlignment.MIDDLE -> Gravity.CENTER_VERTICAL

                else -> Gravity.TOP
            }

            editText.setRmText(editText.context, slot.text)

            fontName = slot.text.customFont.fontName

            editText.setTextColor(ColorStateList.valueOf(slot.color))
            // Called after the font and text are set, so the cap from getOptimalFontSize uses the
            // current view size.
            editText.setMaxTextSize(getOptimalFontSize())

            if ((slot.relatedPage as? CoverPage)?.relatedAlbumCover?.type == CoverType.FABRIC) {

                val heightPadding = editText.paddingTop + editText.paddingBottom

                val availableHeight = editText.measuredHeight - heightPadding

                val widthPadding = editText.paddingLeft + editText.paddingRight

                val availableWidth = editText.measuredWidth - widthPadding

                // Without a measured width there is no space to test against, so the parent's
                // inputFilter and a 30-character limit are used instead.
                if (availableWidth <= 0) {

                    editText.filters = arrayOf(
                            inputFilter,
                            InputFilter.LengthFilter(30)
                    )

                } else {

                    // Measured size minus padding. For example, 400 wide with 20 px padding on
                    // each side leaves 360.
                    val availableSpace = RectF(0f, 0f,
                            availableWidth.toFloat(),
                            availableHeight.toFloat()
                    )

                    // Replaces the whole filter array, so in this branch only FabricInputFilter is
                    // active. It measures with the text size and typeface in place at this point.
                    editText.filters = arrayOf(FabricInputFilter(
                            editText.textSize, editText.typeface,
                            availableSpace
                    ))
                }
            }
        }
    }
}
