package fr.tordalio.tordalio.customViews.slotViews

import android.graphics.RectF
import android.graphics.Typeface
import android.text.InputFilter
import android.text.Spanned
import android.text.TextPaint
import fr.tordalio.tordalio.extensions.dpToPx

class FabricInputFilter(val textSize: Float, val font: Typeface,
                        val availableSpace: RectF) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int,
                        dest: Spanned, dstart: Int, dend: Int): CharSequence {

        val paint = TextPaint()

        paint.textSize = textSize
        paint.typeface = font

        var output = ""

        // Only listed characters that keep the text within the width are kept. The result always
        // replaces the typed source, so an empty result rejects the input.
        for (i in 0 until source.length) {

            var newChar = source[i]

            if (("abcdefghijklmnopqrstuvwxyz0123456789çæœéèêëàâäôûüïö" +
                            "ABCDEFGHIJKLMNOPQRSTUVWXYZÇÆÉÈÊËÀÂÄÔÛÜÏÖ" +
                            "&.,\$'\"!·*—+ ").contains(newChar)) {

                // Each character is measured with the existing text and the characters already
                // kept, in place of the replaced range. Example: with 300 px
                // available and 20dp equal to 40 px, the text must stay under 260 px.
                val width = paint.measureText(dest.replaceRange(dstart, dend, output + newChar).toString())

                // Keeps a 20dp margin inside the available width
                if (width < availableSpace.width() - 20.dpToPx) {

                    output += newChar
                }
            }
        }

        return output
    }
}
