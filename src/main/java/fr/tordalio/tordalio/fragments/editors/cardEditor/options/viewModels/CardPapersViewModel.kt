/*
 * Loads the price information for a card model into pricesInfo and derives freeBATAvailable from
 * it. getPrices returns without requesting when a value is already held. Otherwise its callback
 * parses the response, sets the flag, and then posts the result.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.options.viewModels

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.model.product.card.RMCardPricesInfo
import fr.tordalio.tordalio.utils.mapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CardPapersViewModel : ViewModel() {

    val pricesInfo = MutableLiveData<RMCardPricesInfo>()

    fun getPrices(modelId: Int): Job {
        return viewModelScope.launch(Dispatchers.Default) {
            // Prices are only fetched once
            if (pricesInfo.value != null) {
                return@launch
            }

            RMHttpRequestManager.request("/pricies/$modelId", "/tordalio/api/editor/v2") { response, error ->
                var infos: RMCardPricesInfo? = null

                if (response != null) {
                    try {
                        infos = mapper().readValue(response.toString(), RMCardPricesInfo::class.java)
                        // A free BAT is offered only if the server allows one and the current
                        // order does not already contain one.
                        freeBATAvailable = (infos.freeBATAvailable && !Order.current.containsFreeBAT)
                    } catch (e: Exception) {
                        Log.e("CardPapersViewModel", "Fail to parse RMCardPricesInfo : ${e.message}")
                    }
                } else if (error != null) {
                    ErrorManager.handleError(error)
                }

                // Null is posted after a parse failure or an error, which leaves the guard above
                // unset, so the next getPrices call requests again.
                pricesInfo.postValue(infos)
            }
        }
    }

    /**
     * Stays false until a response is parsed successfully, and is written only inside the
     * getPrices callback.
     */
    var freeBATAvailable: Boolean = false
}
