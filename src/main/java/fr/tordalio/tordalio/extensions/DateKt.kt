package fr.tordalio.tordalio.extensions

import java.util.Date

/*
 * Call forms of the Date.kt properties, as functions.
 */

/**
 * Seconds since 1970, like the timeIntervalSince1970 property.
 */
fun Date.getTimeIntervalSince1970(): Long = timeIntervalSince1970

fun Date.getSimpleWithHour(): String = simpleWithHour

fun getSimpleText(date: Date): String = date.simpleText

fun addBusinessDays(date: Date, days: Int): Date? = date.addBusinessDays(days)

fun fromSimple(date: Date, dateString: String): Date? = date.fromSimple(dateString)
