package fr.tordalio.tordalio.extensions

import android.graphics.Color
import android.net.Uri
import fr.tordalio.tordalio.Constants

/**
 * Server path to an absolute Uri: a path such as "/uploads/a.jpg" is appended to
 * Constants.Tordalio.URL, an absolute URL is kept as it is. Blank gives null.
 */
fun String.getUrl(): Uri? = when {
    this.isBlank() -> null
    this.startsWith("http://") || this.startsWith("https://") -> Uri.parse(this)
    this.startsWith("/") -> Uri.parse(Constants.Tordalio.URL + this)
    else -> Uri.parse(Constants.Tordalio.URL + "/" + this)
}

@get:JvmName("url")
val String.url: Uri?
    get() = getUrl()

/**
 * "#RRGGBB" or "#AARRGGBB", the "#" being optional. Anything unparsable gives defaultColor.
 */
fun String.hexStringToColor(defaultColor: Int = Color.BLACK): Int = try {
    Color.parseColor(if (this.startsWith("#")) this.trim() else "#" + this.trim())
} catch (e: Exception) {
    defaultColor
}

/**
 * Number of words separated by white space, e.g. " Joyeux  anniversaire !" gives 3.
 */
fun String.wordsCount(): Int = this.trim().split(Regex("\\s+")).count { it.isNotEmpty() }

/**
 * Opening hours of a pick-up point, as sent by the pick-up-point service ("09:00-12:30 14:00-19:00",
 * "00:00-00:00" being a closed period), to display text: "09h00 - 12h30 / 14h00 - 19h00". A day with
 * no open period gives "Fermé".
 */
fun String.getToHoursString(): String {
    val periods = this.trim().split(Regex("\\s+")).mapNotNull { period ->
        val bounds = period.split("-")
        if (bounds.size != 2 || bounds[0] == bounds[1]) null
        else "${bounds[0].replace(":", "h")} - ${bounds[1].replace(":", "h")}"
    }
    return if (periods.isEmpty()) "Fermé" else periods.joinToString(" / ")
}
