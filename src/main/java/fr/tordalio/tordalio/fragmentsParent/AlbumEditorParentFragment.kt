/*
 * Casts the editor's shared product to an Album once the view exists; super.onViewCreated runs
 * first because it loads product from the editor model.
 */
package fr.tordalio.tordalio.fragmentsParent

import android.os.Bundle
import android.util.Log
import android.view.View

import fr.tordalio.tordalio.model.product.album.Album

open class AlbumEditorParentFragment: ProductEditorFragment() {
    lateinit var album: Album

    val albumIsInitialized get() = ::album.isInitialized

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            album = product as Album
        } catch (e: UninitializedPropertyAccessException) {
            Log.e("AlbumParentFragment", "Album isn't initialized")
        }
    }
}
