/*
 * Loads the user's delivery addresses from "/user/deliveries" and exposes them, along with any
 * request error, as LiveData. fetchAddresses runs on the Default dispatcher and blocks on a latch.
 * The request callback then parses the JSON or records an error. After that, the error and the
 * list are both posted.
 */
package fr.tordalio.tordalio.fragments.account.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.tordalio.tordalio.managers.RMHttpRequestError
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.managers.TordalioAPIError
import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress
import fr.tordalio.tordalio.utils.mapper

import java.util.concurrent.CountDownLatch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyInformationsViewModel : ViewModel()
{
    val addressesError = MutableLiveData<RMHttpRequestError?>()

    private val addressesArray = MutableLiveData<ArrayList<RMAddress>?>()

    val addresses: LiveData<ArrayList<RMAddress>?>
        get() = with (addressesArray) {
            // Each read while no value has been posted starts fetchAddresses. After any post, even
            // of an empty list, reads no longer fetch.
            if (value == null) {
                fetchAddresses()
            }
            this
        }

    fun fetchAddresses(): Job = viewModelScope.launch(Dispatchers.Default) {
        // Count 1: whichever branch of the callback runs counts it down once, which releases the
        // await below.
        val latch = CountDownLatch(1)

        var tmpAddressesArray = ArrayList<RMAddress>()

        var requestError: RMHttpRequestError? = null

        RMHttpRequestManager.request("/user/deliveries") { resultJson, error ->
            if (resultJson != null && error == null)
            {
                // Parsing runs in a child coroutine of the fetch, off the callback.
                launch {
                    val array = resultJson.optJSONArray("addresses")

                    //inject object mapper
                    val mapper by lazy { mapper() }

                    try
                    {
                        // A response without an "addresses" array gives an empty list and no
                        // error.
                        if (array != null)
                        {
                            for (i in 0 until array.length())
                            {
                                val jsonObject = array.getJSONObject(i)
                                val address = mapper.readValue(jsonObject.toString(), RMAddress::class.java)

                                tmpAddressesArray.add(address)
                            }
                        }
                    }
                    catch (e: Exception)
                    {
                        // Any parse failure drops the addresses read so far, so observers get an
                        // empty list plus a generic error rather than a partial list.
                        tmpAddressesArray.clear()
                        requestError = TordalioAPIError(null, null)
                    }
                    latch.countDown()
                }
            }
            else
            {
                // Uses the request's own error if there is one, otherwise a generic error for a
                // null body.
                requestError = error ?: TordalioAPIError(null, null)
                latch.countDown()
            }
        }

        // Blocks the Default worker thread until the latch is counted down.
        latch.await()

        addressesError.postValue(requestError)
        // On failure the list posted is empty rather than null, so the addresses getter will not
        // fetch again.
        addressesArray.postValue(tmpAddressesArray)
    }
}
