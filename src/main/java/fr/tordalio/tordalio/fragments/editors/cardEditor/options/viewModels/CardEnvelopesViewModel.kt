/*
 * Fetches the envelopes offered for a paper and model user from the editor API and publishes them
 * through LiveData. getEnvelopes starts the request and returns the shared LiveData right away.
 * The request callback parses the "envelops" array into RMEnvelope objects and posts the resulting
 * list.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.options.viewModels

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.HTTPMethod
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.product.card.RMModel.RMEnvelope
import fr.tordalio.tordalio.utils.mapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CardEnvelopesViewModel  : ViewModel() {

    private val envelopes = MutableLiveData<List<RMEnvelope>>()

    /**
     * Each call sends a new request, and all callers get the same LiveData instance, so existing
     * observers also receive the later results.
     */
    fun getEnvelopes(paperId: String, tordalioId: Int): LiveData<List<RMEnvelope>> {
        fetchEnvelopes(paperId, tordalioId)

        return envelopes
    }

    private fun fetchEnvelopes(paperId: String, tordalioId: Int): Job {
        return viewModelScope.launch(Dispatchers.Default) {
            RMHttpRequestManager.request(
                    path = "/envelops", host = "/tordalio/api/editor/v2",
                    parameters = hashMapOf("support_id" to paperId, "modeluser_id" to tordalioId.toString()), method = HTTPMethod.GET
            ) { response, error ->
                val list = mutableListOf<RMEnvelope>()

                // When the array is absent, the list stays empty, and that empty list is still
                // posted below after the error is reported.
                val jsonArray = response?.optJSONArray("envelops")
                if (jsonArray != null) {
                    val mapper = mapper()
                    for (i in 0 until jsonArray.length()) {
                        list.add(mapper.readValue(jsonArray.getJSONObject(i).toString(), RMEnvelope::class.java))
                    }
                } else if (error != null) {
                    ErrorManager.handleError(error)
                } else {
                    // Neither an array nor an error came back, so a generic error message is
                    // shown.
                    Toast.makeText(App.context, R.string.an_error_occured, Toast.LENGTH_SHORT).show()
                }

                // postValue can be called from any thread, so it works on whichever thread runs
                // the callback.
                envelopes.postValue(list)
            }
        }
    }

}
