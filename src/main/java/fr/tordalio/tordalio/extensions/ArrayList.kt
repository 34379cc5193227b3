/*
 * Compares Photo lists by originalId rather than by object equality.
 */
package fr.tordalio.tordalio.extensions

import fr.tordalio.tordalio.model.product.Photo

/**
 * Checks every photo without stopping early, and an empty photoArray gives true.
 */
fun ArrayList<Photo>.containsAllIds(photoArray: ArrayList<Photo>): Boolean {
    var containsAll = true
    for (photo in photoArray) {
        if (!this.containsId(photo.originalId)) {
            containsAll = false
        }
    }
    return containsAll
}

fun ArrayList<Photo>.containsId(id: String): Boolean {
    for (photo in this) {
        if (photo.originalId == id) {
            return true
        }
    }
    return false
}
