/*
 * CardSpan settings that Jackson can read, with a range and flag; unknown JSON keys are skipped,
 * and CardSpan's constructor ignores start, end and flag.
 */
package fr.tordalio.tordalio.utils

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardFont

@JsonIgnoreProperties(ignoreUnknown = true)
data class CardSpanData(
    val size: Float,
    val color: Int,
    val font: RMCardFont?,
    val letterSpacing: Float,
    val baseline: Float,
    val start: Int,
    val end: Int,
    val flag: Int
)
