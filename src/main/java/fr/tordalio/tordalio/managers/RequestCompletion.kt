/*
 * Wraps a completion so it runs on the Android main thread: each call launches a coroutine on
 * Dispatchers.Main that passes the result and error through unchanged.
 */
package fr.tordalio.tordalio.managers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class RequestCompletion(
    private val completion: (JSONObject?, RMHttpRequestError?) -> Unit
) : (JSONObject?, RMHttpRequestError?) -> Unit {

    override fun invoke(resultJson: JSONObject?, error: RMHttpRequestError?) {
        CoroutineScope(Dispatchers.Main).launch {
            completion(resultJson, error)
        }
    }
}
