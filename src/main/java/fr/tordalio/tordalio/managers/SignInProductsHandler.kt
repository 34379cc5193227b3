/*
 * Finishes a sign-in once the user's custom products are known: it adds their album and card ids
 * to the sign-in parameters and posts them to url. The reply goes through
 * finalizeAuthenticationWith before it reaches completionHandler.
 */
package fr.tordalio.tordalio.managers

import fr.tordalio.tordalio.managers.RMHttpRequestManager.finalizeAuthenticationWith
import fr.tordalio.tordalio.managers.RMHttpRequestManager.performRequest
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.utils.mapper
import org.json.JSONObject

internal class SignInProductsHandler(
    private val parameters: HashMap<String, String>,
    private val url: String,
    private val completionHandler: (JSONObject?, RMHttpRequestError?) -> Unit
) : (ArrayList<Product>) -> Unit {

    override fun invoke(customProductArray: ArrayList<Product>) {
        // Only products with a tordalioId count; albums and cards each go as a JSON array, e.g.
        // [3,7].
        val customAlbumIds = customProductArray.filter { it is Album && it.tordalioId != null }.map { it.tordalioId }
        val customCardIds = customProductArray.filter { it is Card && it.tordalioId != null }.map { it.tordalioId }

        // A key is only set when there is at least one id, so an empty list leaves album_ids or
        // modeluser_ids absent rather than sending an empty array.
        if (customAlbumIds.isNotEmpty()) {
            parameters["album_ids"] = mapper().writeValueAsString(customAlbumIds)
        }

        if (customCardIds.isNotEmpty()) {
            parameters["modeluser_ids"] = mapper().writeValueAsString(customCardIds)
        }

        // The map changed above is the one given at construction, so the added id keys remain in
        // it after the call.
        performRequest(url, parameters, HTTPMethod.POST) { result, error ->
            finalizeAuthenticationWith(result, error, completionHandler)
        }
    }
}
