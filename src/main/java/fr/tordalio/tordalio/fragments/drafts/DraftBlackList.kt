/*
 * Keeps a time-limited list of draft ids in shared preferences. addIds stamps each id with the
 * current time and stores it as an "id:time" string. getBlackListedIds drops entries older than
 * BLACK_LIST_TIME, writes the pruned set back and returns the remaining ids.
 */
package fr.tordalio.tordalio.fragments.drafts

import android.content.Context
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.extensions.getTimeIntervalSince1970

object DraftBlackList {

    private const val BLACK_LIST = "blackList"
    private const val BLACK_LIST_TIME = 1800000L

    fun addIds(ids: List<Int>) {
        val sharedPrefs = App.context.getSharedPreferences("fr.tordalio.tordalio", Context.MODE_PRIVATE)
        // The set is copied because the one returned by getStringSet must not be modified in
        // place.
        val set = sharedPrefs.getStringSet(BLACK_LIST, null)?.let { HashSet(it) } ?: HashSet()
        val editor = sharedPrefs.edit()
        val time = App.clock().getTimeIntervalSince1970()
        // All ids in one call share one timestamp, and adding an id again later creates a second
        // entry instead of replacing the first.
        ids.forEach { set.add("$it:$time") }
        editor.remove(BLACK_LIST)
        editor.putStringSet(BLACK_LIST, set)
        editor.apply()
    }

    fun getBlackListedIds(): List<Int> {
        val sharedPrefs = App.context.getSharedPreferences("fr.tordalio.tordalio", Context.MODE_PRIVATE)
        val time = App.clock().getTimeIntervalSince1970()

        // Keep only the entries ("id:timestamp") that have not expired yet
        val set = sharedPrefs.getStringSet(BLACK_LIST, null)?.let {
            // The check is strictly less than, so an entry stamped exactly BLACK_LIST_TIME ago is
            // dropped.
            HashSet(it.filter { entry -> time - entry.split(":")[1].toLong() < BLACK_LIST_TIME })
        } ?: HashSet()

        val editor = sharedPrefs.edit()
        editor.remove(BLACK_LIST)
        editor.putStringSet(BLACK_LIST, set)
        editor.apply()

        // An id stored under several timestamps appears once per surviving entry.
        return set.map { it.split(":").first().toInt() }
    }

}
