/*
 * Holds the horizontal and vertical offsets and the scale computed for a framed photo.
 */
package fr.tordalio.tordalio.model.product.RMModel

data class RMFraming (
        var offsetXPercentage: Float,
        var offsetYPercentage: Float,
        var scale: Float,
)
