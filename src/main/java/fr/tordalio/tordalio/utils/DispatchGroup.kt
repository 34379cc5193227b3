/*
 * Counts pending tasks with enter and leave under one lock, and runs the notify callback whenever
 * the count is zero or below, including at once inside notify.
 */
package fr.tordalio.tordalio.utils

class DispatchGroup {

    private var runnable: (() -> Unit)? = null
    private var count = 0

    @Synchronized
    fun enter() {
        count += 1
    }

    @Synchronized
    fun leave() {
        count -= 1
        notifyGroup()
    }

    @Synchronized
    fun notify(r: () -> Unit) {
        runnable = r
        notifyGroup()
    }

    private fun notifyGroup() {
        if (count <= 0) {
            runnable?.invoke()
        }
    }
}
