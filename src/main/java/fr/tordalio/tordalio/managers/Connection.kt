/*
 * Kinds of active network that ConnectivityManager reports and branches on for uploads.
 */
package fr.tordalio.tordalio.managers

enum class Connection {
    NONE,
    CELLULAR,
    WIFI
}
