/*
 * Callback the authentication sheet invokes once sign-in or sign-up succeeds.
 */
package fr.tordalio.tordalio.fragments.authentication

interface AuthenticationListener {
    fun userDidAuthenticated()
}
