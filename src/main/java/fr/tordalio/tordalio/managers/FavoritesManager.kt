package fr.tordalio.tordalio.managers

import fr.tordalio.tordalio.model.product.card.RMModel.RMCardModel
import fr.tordalio.tordalio.utils.mapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Manages the users favorite cards.
 */
object FavoritesManager {

    /**
     * Ids of the user's favorite cards. addOrRemove keeps each id at most once. getFavorites
     * rebuilds the list from the server, and updateFavorites sends it as a whole.
     */
    private val favIdsArray: ArrayList<Int> = ArrayList()

    /**
     * Determine whether a card Id belongs user's favorites
     *
     * @param id The card Id
     * @return True if the card is part of the favorites
     */
    fun isInFavorites(id: Int): Boolean {
        return synchronized(this.favIdsArray) { this.favIdsArray.contains(id) }
    }

    /**
     * Add the card to favorites if not present or remove it.
     * Then update the favorites on the server if the user is logged
     * @param id The card Id
     */
    fun addOrRemove(id: Int) {
        synchronized(this.favIdsArray) {
        if (this.isInFavorites(id)) {
            // Kotlin resolves this to remove(element), so the id value is removed, not the entry
            // at that index.
            this.favIdsArray.remove(id)
        } else {
            this.favIdsArray.add(id)
        }
        }

        // The local list changes even when logged out; only the server sync is skipped.
        this.updateFavorites()
    }

    //region Requests

    /**
     * Update user's favorites on the server
     * The user has to be logged to perform this request
     * Call from addOrRemove() method
     */
    private fun updateFavorites(): Job = CoroutineScope(Dispatchers.IO).launch {
        if (!RMHttpRequestManager.isLoggedIn())
            return@launch

        // The list's toString gives the bracketed form, e.g. ids 3 and 7 give "[3, 7]" and an
        // empty list gives "[]".
        val cardIds = synchronized(this@FavoritesManager.favIdsArray) {
            this@FavoritesManager.favIdsArray.toString()
        }
        val parameters = hashMapOf("cardIds" to cardIds)
        RMHttpRequestManager.request(
            "/updateFavorites",
            "/tordalio/api/commons",
            parameters,
            HTTPMethod.POST
        ) { _, _ ->
        }
    }

    /**
     * Get the favorites cards of the user logged
     * Request and retrieve the favorite cards on the network
     * @param completion Called with the favorite cards compatible with the app
     */
    fun getFavorites(completion: (ArrayList<RMCardModel>) -> Unit = {}): Job =
        CoroutineScope(Dispatchers.IO).launch {
            val favoritesCards = ArrayList<RMCardModel>()

            // When logged out, completion gets an empty list and the local ids stay as they were.
            if (!RMHttpRequestManager.isLoggedIn()) {
                completion(favoritesCards)
                return@launch
            }

            RMHttpRequestManager.request(
                "/cardFavorites",
                "/tordalio/api/commons"
            ) { json, error ->
                if (json != null) {
                    // Cleared only once a response arrives, so on error the previous ids are kept.
                    synchronized(favIdsArray) {
                    favIdsArray.clear()

                    val jsonCards = json.optJSONArray("favorites")

                    jsonCards?.let {
                        val mapper = mapper()
                        for (i in 0 until it.length()) {
                            var card: RMCardModel? = null
                            try {
                                card = mapper.readValue(it.getJSONObject(i).toString(), RMCardModel::class.java)
                            } catch (e: Exception) {
                            }
                            // Entries that fail to map are skipped silently.
                            card?.let {
                                // Incompatible cards stay out of the returned list but their ids
                                // are still kept, so the next update does not drop them from the
                                // server.
                                if (card.isCompatibleApp)
                                    favoritesCards.add(card)
                                favIdsArray.add(card.modelId)
                            }
                        }
                    }
                    }
                } else {
                    ErrorManager.handleError(error)
                }

                // Runs on success and on error; on error the list is empty.
                completion(favoritesCards)
            }
        }

    //endregion
}
