package fr.tordalio.tordalio.managers

import android.util.Log

import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.utils.mapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SQLiteManager {

    suspend fun getCustomAlbumsByIds(albumIdsArray: Array<String>, completion: (ArrayList<Album>) -> Unit) {
        val albums = arrayListOf<Album>()
        // Lazy, so a mapper is built only when a row comes back.
        val objectMapper by lazy { mapper() }
        try {
            db.databaseDAO().getCustomAlbumsByIds(albumIdsArray.toList()).forEach {  customAlbum ->
                val album = objectMapper.readValue(customAlbum.data, Album::class.java)
                album.internalId = customAlbum.id
                albums.add(album)
            }
        } catch (e: Exception) {
            Log.e("DataBase ERROR", "Error getting custom albums by ids: $e");
        } finally {
            // Runs on Main even after a failure, so the caller always gets a list. If one row
            // fails to parse, the rows before it are kept and the rest are skipped.
            withContext(Dispatchers.Main) { completion.invoke(albums) }
        }
    }
    
    suspend fun getCustomAlbumsCount(completion: (count: Int?) -> Unit) {
        try {
            val count = db.databaseDAO().getCustomAlbumsCount()
            withContext(Dispatchers.Main) { completion.invoke(count) }
        } catch (e: Exception) {
            Log.e("DataBase ERROR", "Error getting custom albums: $e")
            // Null tells the caller the query failed, which a count of 0 would not.
            withContext(Dispatchers.Main) { completion.invoke(null) }
        }
    }

    suspend fun getCustomCardsByIds(cardIdsArray: Array<String>,
                            completion: (ArrayList<Card>) -> Unit) {
        val cards = arrayListOf<Card>()
        val objectMapper by lazy { mapper() }
        try {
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

    private suspend fun migrateCustomProducts(productArray: ArrayList<Product>, error: RMHttpRequestError?, completion: () -> Unit) {
        // Only with an error are the product ids, and each card's page ids, cleared and saved
        // again. Otherwise completion runs right away.
        if (error != null) {
            productArray.forEach { product ->
                product.tordalioId = null
                if (product is Card) {
                    product.pageArray?.forEach { page ->
                        page.tordalioId = null
                    }
                }
            }
            saveCustomProducts(productArray) {
                completion.invoke()
            }
        } else {
            completion.invoke()
        }
    }

}
