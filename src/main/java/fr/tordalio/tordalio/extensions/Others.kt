package fr.tordalio.tordalio.extensions

import android.content.SharedPreferences
import android.graphics.Rect
import org.w3c.dom.Element

/**
 * Stores a String, Boolean, Int, Long, Float or String set under key; null removes the key. Any
 * other type is stored as its toString().
 */
fun SharedPreferences.put(key: String, value: Any?) {
    val editor = edit()
    @Suppress("UNCHECKED_CAST")
    when (value) {
        null -> editor.remove(key)
        is String -> editor.putString(key, value)
        is Boolean -> editor.putBoolean(key, value)
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        is Set<*> -> editor.putStringSet(key, value as Set<String>)
        else -> editor.putString(key, value.toString())
    }
    editor.apply()
}

/**
 * Text of the first child element named tag, "" when there is none.
 */
fun Element.getValue(tag: String): String =
    getElementsByTagName(tag).item(0)?.textContent ?: ""

@get:JvmName("getArea")
val Rect.area: Int
    get() = width() * height()
