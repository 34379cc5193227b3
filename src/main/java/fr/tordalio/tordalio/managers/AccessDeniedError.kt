package fr.tordalio.tordalio.managers

/**
 * One shared instance.
 */
object AccessDeniedError: RMHttpRequestError()
