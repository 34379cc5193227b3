/*
 * Reports through completion whether a token is held, true when currentToken is non-null and false
 * otherwise, read at the moment of invocation.
 */
package fr.tordalio.tordalio.managers

import fr.tordalio.tordalio.managers.RMHttpRequestManager.currentToken

internal class TokenTestCallback(
    private val completion: (Boolean) -> Unit
) : () -> Unit {

    override fun invoke() {
        if (currentToken != null) {
            completion(true)
        } else {
            completion(false)
        }
    }
}
