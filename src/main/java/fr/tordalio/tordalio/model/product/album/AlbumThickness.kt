/*
 * Holds an album's thickness percentages and derives the minimum spine height from them.
 */
package fr.tordalio.tordalio.model.product.album

import com.fasterxml.jackson.annotation.JsonIgnore

class AlbumThickness(
    var pageThicknessPercentage : Float,
    var coverThicknessPercentage : Float,
    var spineTextHeightPercentage : Float
) {
    /**
     * Text height plus two covers, e.g. 4 + 2 × 1.5 = 7; this value is left out of JSON.
     */
    @get:JsonIgnore
    val minSpineHeightPercentage : Float get() = spineTextHeightPercentage + (coverThicknessPercentage * 2)

    fun copy() = AlbumThickness(pageThicknessPercentage, coverThicknessPercentage, spineTextHeightPercentage)
}
