/*
 * Keeps a list of addresses in LiveData, starting empty, which can be replaced whole or pruned by
 * address id.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress

class PurchaseTunnelViewModel : ViewModel() {
    val addressArray: MutableLiveData<ArrayList<RMAddress>> = MutableLiveData(ArrayList())

    fun addAddressArray(addressArray: ArrayList<RMAddress>) {
        this.addressArray.value = addressArray
    }

    fun deleteAddress(address:RMAddress){
        // Removes matching entries in place without reassigning the value, so observers are not
        // notified.
        addressArray.value?.removeAll { it.addressId == address.addressId }
    }

}
