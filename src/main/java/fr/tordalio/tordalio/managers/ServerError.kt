/*
 * Request error variant that carries a nullable integer code.
 */
package fr.tordalio.tordalio.managers

data class ServerError(val code : Int?) : RMHttpRequestError()
