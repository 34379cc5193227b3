package fr.tordalio.tordalio.dialogs

import androidx.fragment.app.Fragment

/**
 * Applies the block to a new TutoDialog, then calls create().
 */
fun Fragment.showTutoDialog(func: TutoDialog.() -> Unit) = TutoDialog(this).apply {
    func()
}.create()
