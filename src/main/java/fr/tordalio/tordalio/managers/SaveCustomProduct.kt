/*
 * Serializes a custom album or card to JSON and stores it in the matching custom table, keyed by
 * its internal id. It may stamp the modification date and assigns an id if none exists. Save
 * failures are logged rather than rethrown, and completion is then called on the main thread.
 */
package fr.tordalio.tordalio.managers

import android.util.Log
import com.fasterxml.jackson.databind.ObjectMapper
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.card.Card
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveCustomProductTask(overrideDate: Boolean, product: Product, mapper: ObjectMapper, completion: () -> Unit) {
    if (overrideDate || product.lastModificationDate == null) {
        product.lastModificationDate = App.clock(true)
    }
    try {
        // A new product gets a random id from 0 up to Int.MAX_VALUE - 1. The id is written back,
        // so a later save of the same object replaces its row.
        val productID = product.internalId ?: Random.nextInt(0, Int.MAX_VALUE)

        product.internalId = productID

        if (product is Album) {
            val albumString = mapper.writeValueAsString(product)
            SQLiteManager.db.databaseDAO().saveCustomAlbum(
                CustomAlbumsEntity(productID, albumString, if (product.isReorder) 1 else 0)
            )
        } else if (product is Card) {
            val cardString = mapper.writeValueAsString(product)
            SQLiteManager.db.databaseDAO().saveCustomCard(CustomCardsEntity(productID, cardString))
        }
    } catch (e : Exception) {
        Log.e("saveCustomProduct", "Error saving the product : $e")
    }
    withContext(Dispatchers.Main) {
        completion()
    }
}
