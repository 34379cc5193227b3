/*
 * Represents an API error with an optional numeric code and description.
 */
package fr.tordalio.tordalio.managers

/**
 * Data class, so errors with equal code and description compare equal.
 */
data class TordalioAPIError(val code: Int?, val description: String?) :
    RMHttpRequestError();
