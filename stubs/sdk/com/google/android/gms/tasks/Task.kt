// Stand-in for the Google Play services Tasks API, which can't be reached here: a small working Task that completes or fails once and runs its listeners on the main looper.
package com.google.android.gms.tasks

import android.app.Activity
import android.os.Handler
import android.os.Looper

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}

fun interface OnSuccessListener<TResult> {
    fun onSuccess(result: TResult)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

/** Thrown by [Task.result] when the task failed. */
class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)

/**
 * Result of an asynchronous operation. Listeners are always called on the main looper; those
 * tied to an activity are skipped once it is destroyed.
 */
abstract class Task<TResult> {
    abstract val isComplete: Boolean
    abstract val isSuccessful: Boolean
    abstract val exception: Exception?

    /** Throws IllegalStateException while running and RuntimeExecutionException on failure. */
    abstract val result: TResult

    /** Like [result], but a failure of type [exceptionType] is thrown as it is. */
    abstract fun <X : Throwable> getResult(exceptionType: Class<X>): TResult

    abstract fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult>
    abstract fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<TResult>): Task<TResult>
    abstract fun addOnSuccessListener(listener: OnSuccessListener<TResult>): Task<TResult>
    abstract fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<TResult>): Task<TResult>
    abstract fun addOnFailureListener(listener: OnFailureListener): Task<TResult>
    abstract fun addOnFailureListener(activity: Activity, listener: OnFailureListener): Task<TResult>
}

/** Producer side of a [Task]: the stand-in SDKs complete their tasks through it. */
class TaskCompletionSource<TResult> {
    private val impl = TaskImpl<TResult>()

    val task: Task<TResult>
        get() = impl

    fun setResult(result: TResult) {
        check(impl.complete(result, null)) { "Task is already complete" }
    }

    fun setException(e: Exception) {
        check(impl.complete(null, e)) { "Task is already complete" }
    }
}

private class TaskImpl<TResult> : Task<TResult>() {
    private val lock = Any()
    private var done = false
    private var value: TResult? = null
    private var error: Exception? = null
    private val pending = ArrayList<() -> Unit>()

    fun complete(result: TResult?, e: Exception?): Boolean {
        val toRun: List<() -> Unit>
        synchronized(lock) {
            if (done) return false
            done = true
            value = result
            error = e
            toRun = ArrayList(pending)
            pending.clear()
        }
        toRun.forEach { dispatch(it) }
        return true
    }

    override val isComplete: Boolean
        get() = synchronized(lock) { done }

    override val isSuccessful: Boolean
        get() = synchronized(lock) { done && error == null }

    override val exception: Exception?
        get() = synchronized(lock) { error }

    @Suppress("UNCHECKED_CAST")
    override val result: TResult
        get() = synchronized(lock) {
            check(done) { "Task is not yet complete" }
            error?.let { throw RuntimeExecutionException(it) }
            value as TResult
        }

    @Suppress("UNCHECKED_CAST")
    override fun <X : Throwable> getResult(exceptionType: Class<X>): TResult = synchronized(lock) {
        check(done) { "Task is not yet complete" }
        error?.let {
            if (exceptionType.isInstance(it)) throw exceptionType.cast(it)!!
            throw RuntimeExecutionException(it)
        }
        value as TResult
    }

    override fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> =
        add(null) { listener.onComplete(this) }

    override fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<TResult>): Task<TResult> =
        add(activity) { listener.onComplete(this) }

    override fun addOnSuccessListener(listener: OnSuccessListener<TResult>): Task<TResult> =
        add(null) { if (isSuccessful) listener.onSuccess(result) }

    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<TResult>): Task<TResult> =
        add(activity) { if (isSuccessful) listener.onSuccess(result) }

    override fun addOnFailureListener(listener: OnFailureListener): Task<TResult> =
        add(null) { exception?.let { listener.onFailure(it) } }

    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener): Task<TResult> =
        add(activity) { exception?.let { listener.onFailure(it) } }

    private fun add(activity: Activity?, call: () -> Unit): Task<TResult> {
        val guarded: () -> Unit = { if (activity == null || !activity.isDestroyed) call() }
        val runNow = synchronized(lock) {
            if (!done) pending.add(guarded)
            done
        }
        if (runNow) dispatch(guarded)
        return this
    }

    private fun dispatch(call: () -> Unit) {
        Handler(Looper.getMainLooper()).post { call() }
    }
}
