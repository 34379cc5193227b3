/*
 * Exposes, as LiveData, whether the database holds any customized album.
 */
package fr.tordalio.tordalio.fragments.home.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.tordalio.tordalio.managers.SQLiteManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {

    /**
     * Variables
     */
    private val hasCustomAlbum = MutableLiveData<Boolean>()

    /**
     * Check whether or not user have customized an album
     */
    fun checkIfCustomAlbum() : LiveData<Boolean> {
        // Each call starts a fresh count query but returns the same LiveData, so earlier observers
        // also get the new result.
        getCustomAlbumCount()
        return hasCustomAlbum
    }

    /**
     * Check if user have customized some albums
     */
    private fun getCustomAlbumCount() = viewModelScope.launch(Dispatchers.Default) {
        SQLiteManager.getCustomAlbumsCount {
            // A null or zero count both mean false; for example, a count of 3 posts true.
            // postValue is used because this runs off the main thread.
            if (it == null || it == 0) {
                hasCustomAlbum.postValue(false)
            } else {
                hasCustomAlbum.postValue(true)
            }
        }
    }
}
