package fr.tordalio.tordalio.managers

/**
 * Carries only a nullable description, with no numeric code like TordalioAPIError.
 */
data class TordalioParamsError(val description: String?) : RMHttpRequestError();
