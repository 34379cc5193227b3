/*
 * Lists the places a PhotoCollection can come from.
 */
package fr.tordalio.tordalio.model.product.album

enum class PhotoCollectionSource {
    GALLERY,
    GOOGLE_GALLERY,
    GOOGLE_ALBUM
}
