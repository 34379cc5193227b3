/*
 * CardLineSpan settings that Jackson can read, with a range and flag; unknown JSON keys are
 * skipped, and CardLineSpan reads only the first three fields.
 */
package fr.tordalio.tordalio.utils

import android.text.Layout
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class CardLineSpanData(
    var marginBottom: Int,
    val lineHeight: Float,
    val alignment: Layout.Alignment,
    val start: Int,
    val end: Int,
    val flag: Int
)
