/*
 * Loads every album of one design and lets the screen browse them by color. getAlbums fills the
 * private albumsArray cache in the background. It then publishes the distinct colors, the albums
 * of the first color and that first album's featuring images. computeAlbumsByColor later
 * re-filters the same cache for a picked color and posts the same two LiveData fields.
 */
package fr.tordalio.tordalio.fragments.catalog.albums.viewModels

import android.net.Uri

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.album.RMModel.RMAlbumFullObject
import fr.tordalio.tordalio.utils.mapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlbumDetailsViewModel: ViewModel() {

    private val albumsArray = ArrayList<Album>()
    val colorsArray: MutableLiveData<List<Int>> = MutableLiveData()
    val albumsByColorArray: MutableLiveData<List<Album>> = MutableLiveData()
    val featuringImageURLArray: MutableLiveData<List<Uri>> = MutableLiveData()

    fun getAlbums(designId: Int) {
        // The fetch runs only while the cache is empty. A failed or empty response leaves it
        // empty, so the next call fetches again.
        if (albumsArray.isNotEmpty()) return

        fetchAlbums(designId) {
            // Colors keep first-seen order, so albums colored [A, B, A] give colors [A, B], and
            // album 1 and album 3 are shown. The !! throws if any cached album has a null color.
            val colors = albumsArray.map { it.color!! }.distinct()
            val albums = albumsArray.filter { it.color == colors.firstOrNull() }

            // The check avoids calling first() on an empty list when nothing was loaded.
            if (albums.isNotEmpty()) {
                featuringImageURLArray.postValue(albums.first().featuringImageURLArray)
            }

            colorsArray.postValue(colors)
            albumsByColorArray.postValue(albums)
        }
    }

    fun computeAlbumsByColor(color: Int) {
        val albums = albumsArray.filter { it.color == color }
        // first() throws if no cached album has this color, so the color must come from
        // colorsArray.
        featuringImageURLArray.postValue(albums.first().featuringImageURLArray)
        albumsByColorArray.postValue(albums)
    }

    private fun fetchAlbums(designId: Int, completion: () -> Unit) = viewModelScope.launch(Dispatchers.Default) {
        // Clearing first means a repeated fetch rebuilds the list instead of appending duplicates.
        albumsArray.clear()

        RMHttpRequestManager.request("/catalogAlbums/$designId") { json, error ->
            if (json == null || error != null) {
                // completion still runs on failure, so empty color and album lists are posted.
                completion()
                return@request
            }

            val mapper = mapper()
            json.optJSONObject("data")?.optJSONArray("albums")?.let {
                for (index in 0 until it.length()) {
                    // Parsing happens in two steps, JSON into RMAlbumFullObject and then Album. A
                    // failure in either step is logged and that entry is skipped with continue.
                    val rmAlbumFullModel = try {
                        mapper.readValue(it[index].toString(), RMAlbumFullObject::class.java)
                    } catch (e: Exception) {
                        Log.e("fetchAlbums", e.message.toString())
                        null
                    } ?: continue
                    val album = try {
                        Album(rmAlbumFullModel)
                    } catch (e: Exception) {
                        Log.e("fetchAlbums", e.message.toString())
                        null
                    } ?: continue
                    albumsArray.add(album)
                }
            }

            completion()
        }
    }

}
