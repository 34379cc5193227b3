/*
 * Numeric helpers that format prices using the app-wide currency and language constants, round
 * floats, turn colors into hex strings and convert dp, sp and millimetres to pixels. The dp and sp
 * conversions use the application context's display metrics. The millimetre conversions use a
 * fixed 300 DPI factor that does not depend on the screen.
 */
package fr.tordalio.tordalio.extensions

import android.util.TypedValue
import androidx.annotation.ColorInt
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.CurrencyType
import fr.tordalio.tordalio.LanguageCode
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt

val Float.priceString: String
    get() =
        ((if (Constants.Global.APP_CURRENCY === CurrencyType.POUNDS) "£" else "€").let { currency ->
            when (Constants.Global.APP_LANGUAGE_CODE) {
                // English puts the symbol first, for example 3.5f gives "£3.50". String.format
                // uses the default locale, so the decimal separator follows the device locale.
                LanguageCode.EN -> currency + String.format("%.2f", this)
                LanguageCode.FR -> String.format("%.2f", this) + " " + currency
                // ",00" is dropped only when the locale formats with a comma: 5f gives "5 €"
                // there, but "5.00 €" under a dot locale.
                LanguageCode.DE -> String.format("%.2f", this).replace(",00", "") + " " + currency
            }
        })

fun Float.rounded(toPlaces: Int) : Float {
    // HALF_EVEN sends ties to the even digit, so 2.5f.rounded(0) gives 2.0 and 3.5f.rounded(0)
    // gives 4.0.
    val bigDecimal = BigDecimal(toDouble())
    return bigDecimal.setScale(toPlaces, RoundingMode.HALF_EVEN).toFloat()
}

// Drops the alpha byte of an ARGB color
val @receiver:ColorInt Int.toHexString : String
    get() = Integer.toHexString(this).padStart(8, '0').substring(2).let { "#$it" }

/**
 * The factor is 300 pixels per inch divided by 25.4 millimetres per inch.
 */
const val mmToPx300DpiFactor = 11.811024f // 300DPI => 11,811024 pixels per mm

/**
 * The value scales by screen density, so 16.dpToPx gives 32 at density 2.0.
 */
val Int.dpToPx: Int
    get() {
        val displayMetrics = App.context.resources.displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            displayMetrics
        ).roundToInt()
    }

/**
 * The value also scales with the user's font size setting.
 */
val Int.spToPx: Int
    get() {
        val displayMetrics = App.context.resources.displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this.toFloat(),
            displayMetrics
        ).roundToInt()
    }

val Float.mmToPx : Float get() = mmToPx300DpiFactor * this

val Int.mmToPx : Float get() = mmToPx300DpiFactor * this

/**
 * For example, 100 px converts to about 8.47 mm.
 */
val Float.pxToMm : Float get() = this / mmToPx300DpiFactor

val Int.pxToMm : Float get() = this / mmToPx300DpiFactor
