/*
 * Stateless singleton error case under the sealed RMHttpRequestError type.
 */
package fr.tordalio.tordalio.managers

object NetworkError : RMHttpRequestError()
