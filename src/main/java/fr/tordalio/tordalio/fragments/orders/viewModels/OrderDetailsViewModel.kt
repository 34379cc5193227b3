/*
 * Loads the products of an order parcel for display. getProducts returns a LiveData and starts
 * fetchProducts only while no list has been published. fetchProducts sends one request per album
 * product and one per card product, counts them with a DispatchGroup, and gathers the built models
 * into one list. fetchAlbums and fetchCards parse each JSON response with Jackson into RM models,
 * wrap them as Album or Card, copy the order product's flags, and pass null to their completion
 * when the response is missing or cannot be parsed.
 */
package fr.tordalio.tordalio.fragments.orders.viewModels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fasterxml.jackson.databind.ObjectMapper
import fr.tordalio.tordalio.managers.HTTPMethod
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.order.RMModel.RMOrderParcel
import fr.tordalio.tordalio.model.order.RMModel.RMOrderProduct
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.album.RMModel.RMAlbumFullObject
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.model.product.card.RMModel.RMCard
import fr.tordalio.tordalio.utils.DispatchGroup
import fr.tordalio.tordalio.utils.mapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderDetailsViewModel : ViewModel() {

    /**
     * Stays null until fetchProducts posts its list. After that, getProducts returns it without
     * fetching again.
     */
    internal val productsArray: MutableLiveData<List<Product>> = MutableLiveData()

    fun getProducts(parcel: RMOrderParcel) : LiveData<List<Product>> {

        if (productsArray.value == null) {
            this.fetchProducts(parcel)
        }

        return productsArray
    }

    private fun fetchProducts(parcel: RMOrderParcel) = viewModelScope.launch(Dispatchers.Default) {

        val group = DispatchGroup()
        // The mapper is created on first access, when the first fetchAlbums or fetchCards call
        // evaluates its arguments. A parcel with no album or card ids never creates one.
        val lazyMapper by lazy { mapper() }

        val tmpProductArray = mutableListOf<Product>()

        // A product with both albumUserId and cardUserId set passes both filters and is fetched
        // twice.
        parcel.products.filter { it.albumUserId != null}.forEach{
            // Each enter is matched by exactly one leave. The completion runs on every path:
            // success, parse failure and missing JSON. So a failed product is left out but never
            // blocks notify.
            group.enter()
            this@OrderDetailsViewModel.fetchAlbums(it, lazyMapper) { album: Album? ->
                album?.let{
                    // Products are appended in the order their callbacks run, which is not
                    // necessarily the parcel's order.
                    tmpProductArray.add(it)
                }
                group.leave()
            }
        }

        parcel.products.filter { it.cardUserId != null }.forEach{
            group.enter()
            this@OrderDetailsViewModel.fetchCards(it, lazyMapper) { card: Card? ->
                card?.let{
                    tmpProductArray.add(it)
                }
                group.leave()
            }
        }

        // Publishes the collected products once every album and card request has completed
        group.notify{
            productsArray.postValue(tmpProductArray)
        }

    }

    private fun fetchAlbums(rmProduct: RMOrderProduct, mapper: ObjectMapper, completion: (album: Album?) -> Unit) = viewModelScope.launch(Dispatchers.Default) {

        RMHttpRequestManager.request("/album/${rmProduct.albumUserId}", completion = { json, error ->
            json?.let{
                try {
                    val model = mapper.readValue(it.toString(), RMAlbumFullObject::class.java)

                    val album = Album(model)
                    val support =  try {
                        // first throws when no support type has a paperId equal to supportId. The
                        // catch turns that into null, so paperType keeps whatever value Album set.
                        model.album.data.supportTypeArray.first{elem -> elem.paperId == rmProduct.supportId}
                    } catch (e: Exception) {
                        null
                    }

                    support?.let{
                        album.paperType = it
                    }

                    // A null flag from the order counts as allowed, so null becomes true.
                    album.reorderAvailable = rmProduct.reorderAvailable ?: true
                    album.modifyAvailable = rmProduct.modifyAvailable ?: true

                    completion(album)
                } catch (e: Exception) {
                    Log.e("OrderDetails", "Fail to parse RMAlbum : ${e.message}")
                    completion(null)
                }
            } ?: run{
                completion(null)
            }
        })
    }

    private fun fetchCards(rmProduct: RMOrderProduct, mapper: ObjectMapper, completion: (card: Card?) -> Unit) = viewModelScope.launch(Dispatchers.Default) {

        // The card is looked up by theme id 0 with the card's cardUserId as the modeluser_id query
        // parameter. The request goes to the editor v2 host rather than the default one.
        RMHttpRequestManager.request(
                "/theme/0",
                host = "/tordalio/api/editor/v2",
                parameters = hashMapOf("modeluser_id" to rmProduct.cardUserId.toString()),
                method = HTTPMethod.GET
        ){json, error ->
            json?.let{
                try {
                    val model = mapper.readValue(it.toString(), RMCard::class.java)
                    val card = Card(model)

                    // Only cards copy the ordered quantity. Albums do not.
                    card.quantity = rmProduct.quantity
                    card.reorderAvailable = rmProduct.reorderAvailable ?: true
                    card.modifyAvailable = rmProduct.modifyAvailable ?: true

                    completion(card)
                } catch (e: Exception) {
                    Log.e("OrderDetails", "Fail to parse RMCard : ${e.message}")
                    completion(null)
                }
            } ?: run{
                completion(null)
            }
        }
    }

}
