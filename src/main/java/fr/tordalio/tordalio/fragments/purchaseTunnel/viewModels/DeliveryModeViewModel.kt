/*
 * Loads the delivery options for the current order from the /deliveries endpoint and publishes
 * them through a LiveData that screens observe. The request is started on Dispatchers.Default and
 * its result arrives in a callback. A successful parse posts the list, and every other outcome
 * ends by posting null, so an observer gets a value for each finished request.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel.viewModels

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.RMHttpRequestError
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.delivery.RMModel.RMCountryDeliveryList
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.utils.mapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class DeliveryModeViewModel : ViewModel() {

    /**
     * Holds the parsed delivery list, or null after a failed or empty fetch; it is written with
     * postValue because the work does not run on the main thread.
     */
    val countryDeliveryList = MutableLiveData<RMCountryDeliveryList?>()
    
    fun fetchDeliveries() = viewModelScope.launch(Dispatchers.Default) {// 1- Fetch all deliveries
        // Precondition: the current order must already have a tordalio id, or this throws inside
        // the coroutine.
        val orderId = Order.current.tordalioId!!
        // The order id is sent as a string parameter, and the callback receives either a JSON
        // response or an error.
        RMHttpRequestManager.request(
            "/deliveries",
            parameters = hashMapOf("order_id" to orderId.toString())
        ) { response: JSONObject?, error: RMHttpRequestError? ->
            if (error != null) {
                ErrorManager.handleError(error)
            } else if (response != null) {
                try {
                    val rmCountryDeliveryList = mapper().readValue(response.toString(), RMCountryDeliveryList::class.java)
                    countryDeliveryList.postValue(rmCountryDeliveryList)
                    // Returning here skips the trailing postValue(null), which would otherwise
                    // overwrite the list that was just posted.
                    return@request
                } catch (exception: Exception) {
                    Log.e("Fetch deliveries", "Failed to parse deliveries JSON: ${exception.message}")
                    ErrorManager.handleError(error)
                }
            } else {
                Toast.makeText(App.context, App.context.getString(R.string.no_delivery_available), Toast.LENGTH_SHORT).show()
            }
            // Reached after an error, a parse failure or a null response.
            countryDeliveryList.postValue(null)
        }
    }
}
