/*
 * Describes a print size in pixels with symmetric margins given as fractions of each side, and
 * derives the printable area, its aspect ratio, a centimetre size and a shape category from it.
 * Every derived value is a getter marked @JsonIgnore, so it is recomputed on each read and kept
 * out of JSON.
 */
package fr.tordalio.tordalio.model.product

import com.fasterxml.jackson.annotation.JsonIgnore

import fr.tordalio.tordalio.model.product.slots.Format

import java.text.NumberFormat

class ProductSize(var width: Float,
                  var height: Float,
                  var horizontalMarginPercentage: Float = 0F,
                  var verticalMarginPercentage: Float = 0F) {

    val horizontalMargin: Float
        @JsonIgnore get() = width * horizontalMarginPercentage

    val verticalMargin: Float
        @JsonIgnore get() = height * verticalMarginPercentage

    val trueWidth: Float
        /**
         * Margins are taken off both sides, e.g. width 1000 with 0.05 gives 50 per side and a
         * trueWidth of 900.
         */
        @JsonIgnore get() = width - horizontalMargin * 2

    val trueHeight: Float
        @JsonIgnore get() = height - verticalMargin * 2

    val ratio: Float
        @JsonIgnore get() = trueWidth / trueHeight

    // Pixels at 300 dpi converted to centimetres, rounded to one decimal
    val metricWidth: Float
        /**
         * The format and the parse both use the default locale, so a comma decimal separator
         * round-trips; e.g. trueWidth 900 gives 7.62, then "7.6", then 7.6. A null parse result
         * becomes 0.
         */
        @JsonIgnore get() = NumberFormat.getInstance().parse(String.format("%.1f", trueWidth / 300 * 2.54))?.toFloat() ?: 0f

    val metricHeight: Float
        @JsonIgnore get() =  NumberFormat.getInstance().parse(String.format("%.1f", trueHeight / 300 * 2.54))?.toFloat() ?: 0f

    val metricDescription: String
        @JsonIgnore get() = "$metricWidth x $metricHeight cm"

    val format: Format
        @JsonIgnore get() = when {
            // The size is square only when the ratio is exactly 1; any difference in either
            // direction makes it portrait or landscape.
            ratio == 1f -> Format.SQUARE
            ratio < 1f -> Format.PORTRAIT
            else -> Format.LANDSCAPE
        }

    fun copy(): ProductSize = ProductSize(width, height, horizontalMarginPercentage, verticalMarginPercentage)

}
