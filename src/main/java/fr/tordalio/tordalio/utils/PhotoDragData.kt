/*
 * Data class holding a Photo and an integer position.
 */
package fr.tordalio.tordalio.utils

import fr.tordalio.tordalio.model.product.Photo

data class PhotoDragData(val photo: Photo, val position: Int)
