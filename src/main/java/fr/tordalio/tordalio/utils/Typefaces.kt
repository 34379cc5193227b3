/*
 * Loads typefaces from font files and caches each one per File in a process-wide map. A lock on
 * the map makes concurrent callers share a single loaded instance for each file. A load that fails
 * returns null and is not cached, so a later call retries it.
 */
package fr.tordalio.tordalio.utils

import android.graphics.Typeface
import android.util.Log
import java.io.File

object Typefaces {

    private const val TAG = "Typefaces"
    private val cache: HashMap<File, Typeface> = HashMap()

    fun get(file: File): Typeface? {
        synchronized(cache) {
            if (!cache.containsKey(file)) {
                try {
                    val typeface = Typeface.createFromFile(file)
                    cache[file] = typeface
                } catch (e : Exception) {
                    Log.e(TAG, "Could not get typeface '" + file.name + "' because " + e.message)
                    return null
                }
            }
            return cache[file]
        }
    }
}
