// Stand-in for the Google Play services common API types (Status, Scope, ApiException), which can't be reached here: plain value classes.
package com.google.android.gms.common.api

/** Result status of a Play services call; two statuses are equal when their codes are. */
class Status @JvmOverloads constructor(val statusCode: Int, val statusMessage: String? = null) {

    override fun equals(other: Any?) = other is Status && other.statusCode == statusCode

    override fun hashCode() = statusCode

    override fun toString() = "Status{statusCode=$statusCode, resolution=null, message=$statusMessage}"

    companion object {
        @JvmField
        val RESULT_CANCELED = Status(16)
    }
}

/** An OAuth 2.0 scope. */
class Scope(val scopeUri: String) {

    override fun equals(other: Any?) = other is Scope && other.scopeUri == scopeUri

    override fun hashCode() = scopeUri.hashCode()

    override fun toString() = scopeUri
}

/** A Play services call that failed with [status]. */
open class ApiException(val status: Status) : Exception("${status.statusCode}: ${status.statusMessage ?: ""}") {

    val statusCode: Int
        get() = status.statusCode
}
