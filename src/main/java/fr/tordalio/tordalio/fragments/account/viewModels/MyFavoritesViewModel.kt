/*
 * Holds the user's favourite product cards as LiveData. fetchFavorites runs on the Default
 * dispatcher and posts whatever list FavoritesManager hands to its callback.
 */
package fr.tordalio.tordalio.fragments.account.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.tordalio.tordalio.managers.FavoritesManager
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyFavoritesViewModel : ViewModel()
{
    val cardModelArray = MutableLiveData<ArrayList<RMCardModel>>()

    fun fetchFavorites(): Job = viewModelScope.launch(Dispatchers.Default) {
        // postValue is used because this code runs off the main thread.
        FavoritesManager.getFavorites { cardModelArray.postValue(it) }
    }
}
