/*
 * Callbacks through which a favorites row reports its taps to whatever hosts the list.
 */
package fr.tordalio.tordalio.fragments.account.adapters

interface FavoriteListener {
    fun navigateToDetails(cardId: Int)
    fun removeFavorite(modelId: Int)
}
