package fr.tordalio.tordalio.extensions

import android.text.Spannable
import android.text.Spanned
import fr.tordalio.tordalio.utils.CardSpan

/**
 * Removes oldSpan (if present) and sets newSpan over start until end.
 */
fun Spannable.replaceSpan(oldSpan: Any, newSpan: Any, start: Int, end: Int) {
    removeSpan(oldSpan)
    setSpan(newSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Sets a CardSpan with the default style over start until end and returns it.
 */
fun Spannable.createDefaultCardSpan(start: Int, end: Int): CardSpan {
    val span = CardSpan()
    setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}
