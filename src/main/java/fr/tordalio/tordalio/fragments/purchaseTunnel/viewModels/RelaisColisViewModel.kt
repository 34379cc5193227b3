/*
 * Asks RelaisColisManager for relay points for a chosen Place and exposes the result as read-only
 * LiveData.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.libraries.places.api.model.Place
import fr.tordalio.tordalio.managers.RelaisColisManager
import fr.tordalio.tordalio.model.delivery.RelaisColisPoint

class RelaisColisViewModel : ViewModel() {
    /**
     * Only this class writes the list, and views observe it through relaisColis.
     */
    private val _relaisColis = MutableLiveData<ArrayList<RelaisColisPoint>>()

    val relaisColis: LiveData<ArrayList<RelaisColisPoint>>
        get() = _relaisColis

    fun loadRelaisColis(
        place: Place
    ) {

        // Each response replaces the previous list, and postValue lets the callback deliver from
        // any thread.
        RelaisColisManager.requestRelaisColis(place) {
            _relaisColis.postValue(it)
        }
    }
}
