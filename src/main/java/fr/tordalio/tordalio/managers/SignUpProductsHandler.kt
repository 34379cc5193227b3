/*
 * Finishes a sign-up once the user's custom products are known, adding their album and card ids to
 * the sign-up parameters before posting them to url. Both the result and any error pass through
 * finalizeAuthenticationWith, which then calls completionHandler.
 */
package fr.tordalio.tordalio.managers

import fr.tordalio.tordalio.managers.RMHttpRequestManager.finalizeAuthenticationWith
import fr.tordalio.tordalio.managers.RMHttpRequestManager.performRequest
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.utils.mapper
import org.json.JSONObject

internal class SignUpProductsHandler(
    private val parameters: HashMap<String, String>,
    private val url: String,
    private val completionHandler: (JSONObject?, RMHttpRequestError?) -> Unit
) : (ArrayList<Product>) -> Unit {

    override fun invoke(customProductArray: ArrayList<Product>) {
        // Products without a tordalioId are dropped; each id list is written as a JSON array
        // string.
        val customAlbumIds = customProductArray.filter { it is Album && it.tordalioId != null }.map { it.tordalioId }
        val customCardIds = customProductArray.filter { it is Card && it.tordalioId != null }.map { it.tordalioId }

        // With no album ids the album_ids key is not written at all; the same holds for
        // modeluser_ids below.
        if (customAlbumIds.isNotEmpty()) {
            parameters["album_ids"] = mapper().writeValueAsString(customAlbumIds)
        }

        if (customCardIds.isNotEmpty()) {
            parameters["modeluser_ids"] = mapper().writeValueAsString(customCardIds)
        }

        // parameters is the caller's own map, so the id keys written above stay in it once the
        // request is sent.
        performRequest(url, parameters, HTTPMethod.POST) { result, error ->
            finalizeAuthenticationWith(result, error, completionHandler)
        }
    }
}
