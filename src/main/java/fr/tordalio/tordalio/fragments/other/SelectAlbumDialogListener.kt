/*
 * Callback a host fragment implements to receive the album chosen in the dialog.
 */
package fr.tordalio.tordalio.fragments.other

import fr.tordalio.tordalio.model.product.album.Album

interface SelectAlbumDialogListener { fun selectAlbum(description: String?, album: Album?) }
