package fr.tordalio.tordalio.managers

/**
 * One shared instance, passing null to RMHttpRequestError.
 */
object AccessDeniedError: RMHttpRequestError(null)
