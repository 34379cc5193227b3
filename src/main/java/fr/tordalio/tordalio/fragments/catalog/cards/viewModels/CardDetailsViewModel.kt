/*
 * Fetches one detailed card model by id from the editor API in a coroutine on Dispatchers.Default,
 * and exposes it through the cardModel LiveData. The whole JSON response is mapped into a single
 * RMCardModel.
 */
package fr.tordalio.tordalio.fragments.catalog.cards.viewModels

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardModel
import fr.tordalio.tordalio.utils.mapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CardDetailsViewModel: ViewModel() {

    val cardModel: MutableLiveData<RMCardModel> = MutableLiveData()

    public fun fetchDetails(modelId: Int) = viewModelScope.launch(Dispatchers.Default) {
        var newCardModel: RMCardModel? = null

        RMHttpRequestManager.request("/cardModelDetailed/${modelId}", "/tordalio/api/editor/v2", null, null, false) { json, error ->
            if (error != null) {
                ErrorManager.handleError(error)
            } else if (json != null) {
                try {
                    newCardModel = mapper().readValue(json.toString(), RMCardModel::class.java)
                } catch (e: Exception) {
                    Log.e("CardDetailsViewModel", "Fail to retrieve RMCardModel : ${e.message}")
                }
            }
            // Posts on every outcome, so observers receive null when the request fails, the JSON
            // is null or the mapping throws.
            cardModel.postValue(newCardModel)
        }
    }
}
