/*
 * Clears the catalog albums table and reports on the main thread whether it succeeded.
 */
package fr.tordalio.tordalio.managers

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resetCatalogAlbumsTableTask(completion: (Boolean) -> Unit) {
    try {
        SQLiteManager.db.databaseDAO().resetCatalogAlbumsTable()

        withContext(Dispatchers.Main) {
            completion(true)
        }
    } catch (e : Exception) {
        // Any exception is logged and reported as false instead of reaching the caller.
        Log.e("DataBase ERROR", "Error while reset catalogAlbums table: $e")
        withContext(Dispatchers.Main) {
            completion(false)
        }
    }
}
