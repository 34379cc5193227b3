/*
 * Runs the upload request when a token is available; otherwise ends the upload at once by passing
 * null to completion.
 */
package fr.tordalio.tordalio.managers

import org.json.JSONObject

internal class UploadTokenCallback(
    private val requestBlock: () -> Unit,
    private val completion: (JSONObject?) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(tokenAvailable: Boolean) {
        if (tokenAvailable) {
            requestBlock()
        } else {
            completion(null)
        }
    }
}
