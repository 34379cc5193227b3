/*
 * Empties both custom product tables, albums first and then cards, and reports success or failure
 * on the main thread.
 */
package fr.tordalio.tordalio.managers

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resetCustomProductsTableTask(completion: (Boolean) -> Unit) {
    try {
        // If this reset throws, the cards table is left untouched and false is reported.
        SQLiteManager.db.databaseDAO().resetCustomAlbumsTable()
        SQLiteManager.db.databaseDAO().resetCustomCardsTable()

        withContext(Dispatchers.Main) {
            completion(true)
        }
    } catch(e : Exception) {
        Log.e("DataBase ERROR", "Error resetting custom product table: $e")
        withContext(Dispatchers.Main) {
            completion(false)
        }
    }
}
