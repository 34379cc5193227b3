/*
 * Keeps user-made albums and cards in a local database as JSON rows reached through
 * db.databaseDAO(). Each public function starts its own coroutine on IO or Default and reports
 * back through a callback, most of them on the Main dispatcher. Reads turn each row's data into an
 * Album or Card with a Jackson ObjectMapper and copy the row id into internalId. Deletes turn
 * internalId back into distinct string ids. Bulk saves fan out to saveCustomProduct and wait on a
 * latch, and migrateCustomProducts reuses that path to re-save products after an error.
 */
package fr.tordalio.tordalio.managers

import android.util.Log
import com.fasterxml.jackson.databind.ObjectMapper
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.utils.mapper
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SQLiteManager {

    /**
     * Each coroutine reads this property when it reaches its query, so replacing it affects every
     * call that has not yet run its query.
     */
    internal var db = AppDatabase.invoke()

    /**
     * Functions about Catalogue Albums
     */
    fun resetCatalogAlbumsTable(completion: (result: Boolean) -> Unit) {
        // A new scope is built per call and nothing holds its Job, so the caller cannot cancel the
        // work or wait for it except through the callback.
        CoroutineScope(Dispatchers.IO).launch {
            resetCatalogAlbumsTableTask(completion)
        }
    }

    /**
     * Functions about Custom Products
     */
    fun saveCustomProduct(
        product: Product, overrideDate: Boolean = true,
        mapper: ObjectMapper = mapper(), completion: () -> Unit
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            saveCustomProductTask(overrideDate, product, mapper, completion)
        }
    }

    fun saveCustomProducts(
        productArray: List<Product>, overrideDate: Boolean = true,
        completion: () -> Unit
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            saveCustomProductsTask(productArray, overrideDate, completion)
        }
    }

    fun getAllCustomProducts(completion: (productArray: ArrayList<Product>) -> Unit) {
        CoroutineScope(Dispatchers.Default).launch {
            val productArray: ArrayList<Product> = ArrayList()
            // Lazy, so mapper() is only built once a row needs parsing; with zero stored albums
            // and cards it is never created.
            val mapper = lazy { mapper() }

            try {
                for (product in db.databaseDAO().getAllCustomAlbums()) {
                    var album: Album?

                    try {
                        // A row that fails to parse is logged and skipped, so one corrupt album
                        // does not stop the others or the cards from loading.
                        album = mapper.value.readValue(product.data, Album::class.java)
                    } catch (e: Exception) {
                        album = null
                        Log.e("DataBase ERROR", "Error getting custom albums: $e")
                    }
                    if (album != null) {
                        album.internalId = product.id
                        productArray.add(album)
                    }
                }
                for (product in db.databaseDAO().getAllCustomCards()) {
                    var card: Card?

                    try {
                        card = mapper.value.readValue(product.data, Card::class.java)
                    } catch (e: Exception) {
                        card = null
                        Log.e("DataBase ERROR", "Error getting custom cards: $e")
                    }
                    if (card != null) {
                        card.internalId = product.id
                        productArray.add(card)
                    }
                }
            } catch (e: Exception) {
                // Catches a failing query; products already gathered before the failure are still
                // delivered below.
                Log.e("DataBase ERROR", "Error getting custom products: $e")
            } finally {
                // Runs in finally, so the callback always fires on Main, with a partial or empty
                // list when the database fails.
                withContext(Dispatchers.Main) {
                    // Clean Undefined Photos before calling completion
                    productArray.forEach { it.cleanUndefinedPhotos() }
                    completion(productArray)
                }
            }
        }
    }

    fun deleteCustomProduct(productArray: ArrayList<Product>) {
        // Copied now: after a purchase the caller clears the order's list right away.
        val products = ArrayList(productArray)
        CoroutineScope(Dispatchers.IO).launch {
            // distinct sends each row id once; two copies of the album with internalId 5 give
            // ["5"].
            val albumsIds = products
                .filterIsInstance<Album>()
                .map { it.internalId.toString() }
                .distinct()
            val cardsIds = products
                .filterIsInstance<Card>()
                .map { it.internalId.toString() }
                .distinct()

            // Albums and cards are deleted in separate try blocks, so a failure on albums still
            // lets the card delete run.
            try {
                db.databaseDAO().deleteCustomAlbum(albumsIds)
            } catch (e: Exception) {
                Log.e("DataBase ERROR", "Error delete custom albums: $e")
            }
            try {
                db.databaseDAO().deleteCustomCards(cardsIds)
            } catch (e: Exception) {
                Log.e("DataBase ERROR", "Error delete custom cards: $e")
            }
        }
    }

    fun resetCustomProductsTable(completion: (result: Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            resetCustomProductsTableTask(completion)
        }
    }

    /**
     * Functions about Custom Albums
     */
    fun deleteCustomAlbums(albumsArray: ArrayList<Album>) {
        CoroutineScope(Dispatchers.IO).launch {
            // Duplicate albums collapse to one id; there is no callback, so callers cannot tell
            // when or whether the delete finished.
            val ids = albumsArray.map { it.internalId.toString() }.distinct()

            try {
                db.databaseDAO().deleteCustomAlbum(ids)
            } catch (e: Exception) {
                Log.e("DataBase ERROR", "Error delete custom albums: $e")
            }
        }
    }

    fun getCustomAlbumsCount(completion: (count: Int?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            getCustomAlbumsCountTask(completion)
        }
    }

    fun getCustomAlbumsByIds(
        albumIdsArray: Array<String>,
        completion: (albumsArray: ArrayList<Album>) -> Unit
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            getCustomAlbumsByIdsTask(albumIdsArray, completion)
        }
    }

    /**
     * Functions about Custom Cards
     */
    fun deleteCustomCards(cardsArray: ArrayList<Card>) {
        CoroutineScope(Dispatchers.IO).launch {
            val ids = cardsArray.map { it.internalId.toString() }.distinct()
            try {
                db.databaseDAO().deleteCustomCards(ids)
            } catch (e: Exception) {
                Log.e("DataBase ERROR", "Error delete custom cards: $e")
            }
        }
    }

    fun getCustomCardsByIds(
        cardIdsArray: Array<String>,
        completion: (cardsArray: ArrayList<Card>) -> Unit
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            getCustomCardsByIdsTask(cardIdsArray, completion)
        }
    }

    /**
     * Migration to BEDatabase
     */
    fun migrateToBEDatabase(completion: () -> Unit) {
        // The order is reset on the caller's thread, before the migration coroutine starts.
        Order.current.reset()
        CoroutineScope(Dispatchers.Default).launch {
            migrateToBEDatabaseTask(completion)
        }
    }

    suspend fun getCustomAlbumsByIdsTask(albumIdsArray: Array<String>, completion: (ArrayList<Album>) -> Unit) {
        val albums = arrayListOf<Album>()
        val objectMapper by lazy { mapper() }
        try {
            // Unlike getAllCustomProducts, one row that fails to parse throws out of the loop;
            // albums parsed before it are kept and returned.
            db.databaseDAO().getCustomAlbumsByIds(albumIdsArray.toList()).forEach {  customAlbum ->
                val album = objectMapper.readValue(customAlbum.data, Album::class.java)
                album.internalId = customAlbum.id
                albums.add(album)
            }
        } catch (e: Exception) {
            Log.e("DataBase ERROR", "Error getting custom albums by ids: $e");
        } finally {
            // Always called on Main, even after an error, with whatever albums were gathered.
            withContext(Dispatchers.Main) { completion.invoke(albums) }
        }
    }
    
    suspend fun getCustomAlbumsCountTask(completion: (count: Int?) -> Unit) {
        try {
            // A failed query reports null rather than 0, so callers can tell an error from an
            // empty table.
            val count = db.databaseDAO().getCustomAlbumsCount()
            withContext(Dispatchers.Main) { completion.invoke(count) }
        } catch (e: Exception) {
            Log.e("DataBase ERROR", "Error getting custom albums: $e")
            withContext(Dispatchers.Main) { completion.invoke(null) }
        }
    }

    suspend fun getCustomCardsByIdsTask(cardIdsArray: Array<String>,
                            completion: (ArrayList<Card>) -> Unit) {
        val cards = arrayListOf<Card>()
        val objectMapper by lazy { mapper() }
        try {
            // As with albums, a bad row ends the loop; cards read before it are still returned.
            db.databaseDAO().getCustomCardsByIds(cardIdsArray.toList()).forEach {  customCard ->
                val card = objectMapper.readValue(customCard.data, Card::class.java)
                card.internalId = customCard.id
                cards.add(card)
            }
        } catch (e: Exception) {
            Log.e("DataBase ERROR", "Error getting custom cards by ids: $e");
        } finally {
            withContext(Dispatchers.Main) { completion.invoke(cards) }
        }
    }

    internal suspend fun migrateCustomProducts(productArray: ArrayList<Product>, error: RMHttpRequestError?, completion: () -> Unit) {
        // Only when an error is given are the tordalio ids cleared, on each product and on each
        // page of a card, and the products saved again; with no error the callback fires right
        // away and nothing is written.
        if (error != null) {
            productArray.forEach { product ->
                product.tordalioId = null
                if (product is Card) {
                    product.pageArray?.forEach { page ->
                        page.tordalioId = null
                    }
                }
            }
            // The callback is run from saveCustomProducts' completion, which arrives on Main.
            saveCustomProducts(productArray) {
                completion.invoke()
            }
        } else {
            completion.invoke()
        }
    }
}

/**
 * Waits on an IO thread until every product's save callback has fired. If any callback never
 * fires, this never returns.
 */
suspend fun SQLiteManager.saveCustomProductsTask(productArray: List<Product>, overrideDate: Boolean, completion: () -> Unit) {
    // An empty list skips the latch and goes straight to the completion on Main.
    if (!productArray.isEmpty()) {
        val mapper = mapper()
        // One count per product; with 3 products the latch starts at 3 and opens after the third
        // save callback.
        val latch = CountDownLatch(productArray.size)
        productArray.forEach { product ->
            this.saveCustomProduct(product, overrideDate, mapper) {
                latch.countDown()
            }
        }
        // latch.await() blocks a thread, so it runs on IO to keep it off the Main thread.
        withContext(Dispatchers.IO) { latch.await() }
    }

    withContext(Dispatchers.Main) {
        completion()
    }
}
