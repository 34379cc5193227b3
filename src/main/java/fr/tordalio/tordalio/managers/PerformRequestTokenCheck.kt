/*
 * Gates a prepared request on token availability: runs the request when a token is available,
 * otherwise reports NoTokenAvailableError with no JSON.
 */
package fr.tordalio.tordalio.managers

import org.json.JSONObject

internal class PerformRequestTokenCheck(
    private val requestBlock: () -> Unit,
    private val completion: (JSONObject?, RMHttpRequestError) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(tokenAvailable: Boolean) {
        if (tokenAvailable) {
            requestBlock()
        } else {
            completion(null, NoTokenAvailableError)
        }
    }
}
