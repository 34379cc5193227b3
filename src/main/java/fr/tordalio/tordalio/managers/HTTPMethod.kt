/*
 * Request verbs passed to RMHttpRequestManager.request, such as POST for the favorites update.
 */
package fr.tordalio.tordalio.managers

enum class HTTPMethod { POST, GET, DELETE }
