/*
 * Callback the two selection adapters use to report a tapped row's label and album.
 */
package fr.tordalio.tordalio.fragments.home.adapters

import fr.tordalio.tordalio.model.product.album.Album

interface SelectFormatListener {

    fun selectFormat(description: String?, album: Album?)

}
