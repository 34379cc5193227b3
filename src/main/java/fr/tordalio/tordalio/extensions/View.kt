/*
 * Sets isEnabled on a view and, recursively, on every descendant when it is a ViewGroup.
 */
package fr.tordalio.tordalio.extensions

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

fun View.enableInteraction(enabled: Boolean) {
    isEnabled = enabled
    if (this is ViewGroup) {
        children.forEach { it.enableInteraction(enabled) }
    }
}
