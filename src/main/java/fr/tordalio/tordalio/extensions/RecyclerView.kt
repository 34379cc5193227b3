package fr.tordalio.tordalio.extensions

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * Adds the decoration unless one of the same class is already there, so a view bound again does
 * not pile up spacings.
 */
fun RecyclerView.safeAddItemDecoration(decoration: RecyclerView.ItemDecoration) {
    for (index in 0 until itemDecorationCount) {
        if (getItemDecorationAt(index)::class == decoration::class) return
    }
    addItemDecoration(decoration)
}

/**
 * An item changed in place is redrawn without the fade of the default change animation.
 */
fun RecyclerView.avoidBlink() {
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}
