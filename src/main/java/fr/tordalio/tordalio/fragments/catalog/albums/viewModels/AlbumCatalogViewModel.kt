/*
 * Loads the album design catalog once and publishes it through LiveData. getCatalog starts a
 * background fetch only while no list has been posted. The fetch callback turns the "designs" JSON
 * array into RMDesign objects, sorts them by sortIndex and posts the result.
 */
package fr.tordalio.tordalio.fragments.catalog.albums.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.product.album.RMModel.RMDesign
import fr.tordalio.tordalio.utils.mapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlbumCatalogViewModel: ViewModel() {

    private val catalogArray: MutableLiveData<ArrayList<RMDesign>> = MutableLiveData()

    fun getCatalog(): LiveData<ArrayList<RMDesign>> {
        // A fetch starts only while the LiveData holds no value. After any post, including the
        // empty list sent on failure, later calls just return the existing LiveData.
        if (catalogArray.value == null) fetchCatalogs()
        return catalogArray
    }

    private fun fetchCatalogs() = viewModelScope.launch(Dispatchers.Default) {
        val albums = ArrayList<RMDesign>()

        RMHttpRequestManager.request("/softAlbumDesigns") { json, error ->
            if (json == null || error != null) {
                error?.let {
                    ErrorManager.handleError(it, App.getContext())
                }

                // The empty list is still posted on failure, so observers get a result instead of
                // waiting with no value.
                catalogArray.postValue(albums)
                return@request
            }

            val mapper = mapper()
            json.optJSONArray("designs")?.let {
                for (index in 0 until it.length()) {
                    try {
                        // An entry that fails to parse becomes null and is skipped, so one bad
                        // design does not drop the rest.
                        mapper.readValue(it[index].toString(), RMDesign::class.java)
                    } catch (e: Exception) {
                        null
                    }?.let { design ->
                        albums.add(design)
                    }
                }
            }

            // The sort is ascending by sortIndex, and equal indexes keep their JSON order.
            if (albums.size > 1) albums.sortBy { it.sortIndex }

            catalogArray.postValue(albums)
        }
    }
}
