/*
 * Loads a page of card models and the card filters from the editor API in a coroutine on
 * Dispatchers.Default, and publishes them through LiveData. fetchCatalog builds the query
 * parameters from the server language, the stored pagination id and the optional search and filter
 * strings. It then parses each result item on its own, so a bad item is logged and skipped.
 * Filters are parsed only while filtersArray has no value, and sub-filters whose count is zero or
 * less are dropped. The pagination id from the response is stored in nextPaginationId and sent
 * back only when a later call passes next = true.
 */
package fr.tordalio.tordalio.fragments.catalog.cards.viewModels

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.LanguageCode
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardFilter
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardModel
import fr.tordalio.tordalio.utils.mapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

class CardCatalogViewModel: ViewModel()  {

    /**
     * Stays null until the first response that has both arrays. optInt returns 0 when
     * next_pagination_id is absent, and a stored 0 means later calls with next = true send no
     * pagination_id.
     */
    var nextPaginationId: Int? = null
    public val cardModelArray: MutableLiveData<ArrayList<RMCardModel>> = MutableLiveData()
    public val filtersArray: MutableLiveData<ArrayList<RMCardFilter>> = MutableLiveData()

    public fun fetchCatalog(next: Boolean = false, search: String? = null, filters: String? = null) = viewModelScope.launch(Dispatchers.Default) {
        val newCardModelArray = ArrayList<RMCardModel>()
        var newFiltersArray = ArrayList<RMCardFilter>()

        // event_id is "5" only when the server language is LanguageCode.EN, and "4" for any other
        // language.
        val params: HashMap<String, String> = hashMapOf("event_id" to if (Constants.Global.SERVER_LANGUAGE_CODE != LanguageCode.EN) "4" else "5")
        // For example, a stored 12 sends pagination_id "12", while a stored 0 or null sends
        // nothing, so the first page is requested.
        if (next && this@CardCatalogViewModel.nextPaginationId != null && this@CardCatalogViewModel.nextPaginationId!! > 0) {
            params["pagination_id"] = this@CardCatalogViewModel.nextPaginationId.toString()
        }
        if (search != null) {
            params["search_string"] = search
        }
        if (filters != null) {
            params["search_filters"] = filters
        }

        RMHttpRequestManager.request("/cardModels", "/tordalio/api/editor/v2", params, null, false) { json, error ->
            if (error != null) {
                ErrorManager.handleError(error)
            } else if (json != null) {
                val jsonCardModels: JSONArray? = json.optJSONArray("results")
                val jsonFilters: JSONArray? = json.optJSONArray("filters")
                // Both arrays must be present. Otherwise nothing is parsed, an empty card list is
                // posted and nextPaginationId keeps its old value.
                if (jsonCardModels != null && jsonFilters != null) {
                    val mapper = mapper()

                    // Each item is mapped on its own, so one malformed card is logged and skipped
                    // instead of losing the whole page.
                    for (i in 0 until jsonCardModels.length()) {
                        jsonCardModels[i].let { jsonObject ->
                            val cardModel: RMCardModel? = try {
                                mapper.readValue(jsonObject.toString(), RMCardModel::class.java)
                            } catch (e: Exception) {
                                Log.e("fetchCatalog", "Fail to deserialize RMCardModelSummary : ${e.message}")
                                null
                            }
                            if (cardModel != null) newCardModelArray.add(cardModel)
                        }
                    }

                    // filtersArray stays null until a non-empty filter list has been posted. If
                    // every filter is dropped, the filters are parsed again on the next fetch.
                    if (filtersArray.value == null) {
                        for (i in 0 until jsonFilters.length()) {
                            jsonFilters[i].let { jsonFilter ->
                                val filter: RMCardFilter? = try {
                                    mapper.readValue(jsonFilter.toString(), RMCardFilter::class.java)
                                } catch (e: Exception) {
                                    Log.e("fetchCatalog", "Fail to deserialize RMCardFilter : ${e.message}")
                                    null
                                }

                                if (filter != null) {
                                    // Remove useless sub
                                    filter.subFilters.removeAll { sub -> sub.count <= 0 }
                                    // A filter is kept only if it still has a sub-filter. For
                                    // example, sub counts [0, 3] keep one sub and the filter, and
                                    // [0, 0] drop the filter.
                                    if (filter.subFilters.isNotEmpty()) {
                                        newFiltersArray.add(filter)
                                    }
                                }
                            }
                        }
                    }

                    this@CardCatalogViewModel.nextPaginationId = json.optInt("next_pagination_id")
                }
            }

            // Cards are posted even after an error, and cardModelArray holds only this response's
            // cards; filters only once parsed, so later fetches keep them. postValue is used
            // because this runs off the main thread.
            if (newFiltersArray.isNotEmpty()) this@CardCatalogViewModel.filtersArray.postValue(newFiltersArray)
            this@CardCatalogViewModel.cardModelArray.postValue(newCardModelArray)
        }
    }
}
