/*
 * Copies custom albums and cards from the old database file into the current database, then sends
 * their tordalioId lists to a server endpoint. Failures during the local copy are only logged, so
 * the request still runs, and the reply is handed to SQLiteManager.migrateCustomProducts on the
 * main thread.
 */
package fr.tordalio.tordalio.managers

import android.util.Log
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.utils.mapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun migrateToBEDatabaseTask(completion: () -> Unit) {
    try {
        // Copy the custom products of the old database into the current one, then empty the old one
        val migrationDB = AppDatabase.buildDatabase("TordalioDB.sqlite3")
        // The finally block closes the old database even when a copy or the clear throws, and the
        // exception then reaches the outer catch.
        try {
        migrationDB.databaseDAO().getAllCustomAlbums().forEach {
            SQLiteManager.db.databaseDAO().saveCustomAlbum(it)
        }

        migrationDB.databaseDAO().getAllCustomCards().forEach {
            SQLiteManager.db.databaseDAO().saveCustomCard(it)
        }

        // The old tables are emptied only after both loops finish, so a failed save leaves the old
        // rows in place.
        migrationDB.clearAllTables()
        } finally {
            migrationDB.close()
        }
    } catch (e: Exception) {
        Log.e("migrationToBEDatabase", "Fail to rename DB file : ${e.message}")
    }

    SQLiteManager.getAllCustomProducts {
        // Only the tordalioId values are sent, as JSON arrays in the albumIds and cardIds
        // parameters.
        val albums = it.filterIsInstance<Album>().map(Album::tordalioId)
        val cards = it.filterIsInstance<Card>().map(Card::tordalioId)
        val mapper = mapper()
        val params = hashMapOf(
            Pair("albumIds", mapper.writeValueAsString(albums)),
            Pair("cardIds", mapper.writeValueAsString(cards))
        )
        RMHttpRequestManager.request(
            "/migrateFromFRToBE",
            "/tordalio/api/commons",
            params,
            HTTPMethod.GET) { dataString, error ->
            CoroutineScope(Dispatchers.Main).launch {
                // The full list of custom products goes along, not only the IDs that were sent,
                // together with the request error and the caller's completion.
                SQLiteManager.migrateCustomProducts(it, error, completion)
            }
        }
    }
}
