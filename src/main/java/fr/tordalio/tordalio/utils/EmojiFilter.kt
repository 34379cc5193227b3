package fr.tordalio.tordalio.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Drops emojis (and other pictographic symbols) from typed or pasted text; the rest is kept.
 */
class EmojiFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        var index = start
        while (index < end) {
            val codePoint = Character.codePointAt(source, index)
            if (!isEmoji(codePoint)) {
                kept.appendCodePoint(codePoint)
            }
            index += Character.charCount(codePoint)
        }
        // null keeps the source as it is, spans included.
        return if (kept.length == end - start) null else kept.toString()
    }

    /**
     * Pictographs beyond the basic plane, the symbol and dingbat blocks, and the joiners and
     * selectors that glue emojis together. Letters, digits, punctuation and signs such as "°" or
     * "€" are not emojis.
     */
    private fun isEmoji(codePoint: Int): Boolean =
        (codePoint > 0xFFFF && Character.getType(codePoint) == Character.OTHER_SYMBOL.toInt())
                || codePoint in 0x2600..0x27BF
                || codePoint in 0xFE00..0xFE0F
                || codePoint == 0x200D
                || codePoint == 0x20E3
}
