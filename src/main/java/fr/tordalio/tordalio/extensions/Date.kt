/*
 * Converts Dates to and from fixed-pattern strings and shifts them by business days. Parsing
 * helpers return null instead of throwing when the text doesn't match, and the Date parsers ignore
 * their receiver.
 */
package fr.tordalio.tordalio.extensions

import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

//Specific formats
@get:JvmName("getTimeIntervalSince1970")
val Date.timeIntervalSince1970
    get() = time / 1000

//To simple date
@get:JvmName("getSimple")
val Date.simple: String
    get() = DateFormat.format("dd/MM/yyyy", this).toString()

@get:JvmName("getSimpleText")
val Date.simpleText: String
    get() = DateFormat.format("EEE dd MMM", this).toString()

@get:JvmName("getSimpleWithHour")
val Date.simpleWithHour: String
    get() = DateFormat.format("dd/MM/yyyy, HH:mm", this).toString()

//To ISO 8601 date
@get:JvmName("getIso8601")
val Date.iso8601: String
    get() {
        // Pinned to GMT, so the offset always prints as +0000 whatever the device zone.
        val iso8601 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
        iso8601.timeZone = TimeZone.getTimeZone("GMT")
        return iso8601.format(this)
    }

fun Date.iso8601Google(dateString: String): Date? {
    val iso8601 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
    iso8601.timeZone = TimeZone.getTimeZone("GMT")
    return try {
        iso8601.parse(dateString)
    } catch (e: Exception) {
        null
    }
}

fun Date.iso8601RM(dateString: String): Date? {
    // Unlike iso8601Google, this sets no zone, so the text is read in the device's default time
    // zone.
    val iso8601 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    return try {
        iso8601.parse(dateString)
    } catch (e: Exception) {
        null
    }
}

//From simple date
fun Date.fromSimple(dateString: String): Date? {
    val simple = SimpleDateFormat("dd/MM/yyyy", Locale.US)
    return try {
        simple.parse(dateString)
    } catch (e: Exception) {
        null
    }
}

fun String.toSimpleDate(): Date? {
    val simple = SimpleDateFormat("dd/MM/yyyy", Locale.US)
    return try {
        simple.parse(this)
    } catch (e: Exception) {
        null
    }
}

//Adds working days, skipping weekends
fun Date.addBusinessDays(days: Int): Date {
    // Works on a Calendar copy, so the receiver is untouched, and a days value of zero or less
    // returns the same instant.
    val cal = Calendar.getInstance()
    cal.time = this
    for (i in 0 until days) {
        cal.add(Calendar.DAY_OF_MONTH, 1)
        // Landing on Saturday or Sunday moves on to Monday, so Friday plus one gives Monday and
        // Thursday plus two also gives Monday.
        if (cal[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY) {
            cal.add(Calendar.DATE, 2)
        }
        if (cal[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
            cal.add(Calendar.DATE, 1)
        }
    }
    return cal.time
}
