/*
 * Singleton request error variant with no data; all uses share one instance.
 */
package fr.tordalio.tordalio.managers

object UnknownError : RMHttpRequestError() {

}
