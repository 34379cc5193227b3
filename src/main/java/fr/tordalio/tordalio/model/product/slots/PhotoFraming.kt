/*
 * Mutable pan and zoom of a photo; copy returns a separate instance.
 */
package fr.tordalio.tordalio.model.product.slots

class PhotoFraming(var panX: Float, var panY: Float, var zoom: Float) {
    fun copy(): PhotoFraming {
        return PhotoFraming(panX, panY, zoom)
    }
}
