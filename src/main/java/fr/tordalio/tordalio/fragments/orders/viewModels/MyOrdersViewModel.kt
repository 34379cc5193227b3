/*
 * Loads the user's order summaries from the API and exposes them as LiveData, newest first.
 * getOrdersSummaries starts a fetch only while no list has been posted yet. fetchOrdersSummaries
 * runs the request on a background dispatcher, then parses, filters and sorts the result in the
 * callback before posting it.
 */
package fr.tordalio.tordalio.fragments.orders.viewModels

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fasterxml.jackson.databind.ObjectMapper

import fr.tordalio.tordalio.extensions.toSimpleDate
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.managers.TordalioAPIError
import fr.tordalio.tordalio.model.order.RMModel.RMOrderSummary
import fr.tordalio.tordalio.utils.mapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyOrdersViewModel : ViewModel() {

    /// LIVE DATA
    private val orderSummariesArray = MutableLiveData<ArrayList<RMOrderSummary>>()
    fun getOrdersSummaries(): LiveData<ArrayList<RMOrderSummary>> {
        // Once any list has been posted, even an empty one, no fetch starts here; call
        // fetchOrdersSummaries to refresh.
        if(orderSummariesArray.value == null)
            fetchOrdersSummaries()
        return orderSummariesArray
    }

    /// FETCH DATA
    fun fetchOrdersSummaries(): Job = viewModelScope.launch(Dispatchers.Default) {
        RMHttpRequestManager.request(
            path = "/infos/orders",
            host = "/tordalio/api/commons"
        ) { jsonObject, error ->
            val jsonArray = jsonObject?.optJSONArray("config")
            // Every path posts this list, so an error or a missing array ends with an empty list
            // rather than no value.
            val newOrderSummaries = arrayListOf<RMOrderSummary>()
            if(error != null) {
                ErrorManager.handleError(error)
            } else if (jsonArray != null) {
                val objectMapper: ObjectMapper by lazy {
                    mapper()
                }
                // Each element is parsed on its own, so a malformed order is logged and skipped
                // without dropping the others.
                for (i in 0 until jsonArray.length()) {
                    val json = jsonArray.getJSONObject(i)
                    try {
                        val orderSummary = objectMapper.readValue(json.toString(), RMOrderSummary::class.java)
                        // Removes every product that has both a cardUserId and an envelopeId.
                        orderSummary.parcels.forEach { parcel ->
                            parcel.products.removeAll { product -> (product.cardUserId != null && product.envelopeId != null) }
                        }
                        newOrderSummaries.add(orderSummary)
                    } catch (exception: Exception) {
                        Log.e("OrderSummariesViewModel", "Fail to get order : ${exception.message}")
                    }
                }
                newOrderSummaries.sortByDescending { order -> order.dateString.toSimpleDate() }
            } else {
                ErrorManager.handleError(TordalioAPIError(null, null))
            }
            // postValue is used because this runs off the main thread.
            orderSummariesArray.postValue(newOrderSummaries)
        }
    }
}
