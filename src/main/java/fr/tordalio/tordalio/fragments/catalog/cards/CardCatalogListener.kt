/*
 * Callback the card dialogs call to request a search; applySearch does nothing unless overridden.
 */
package fr.tordalio.tordalio.fragments.catalog.cards

import fr.tordalio.tordalio.model.product.card.RMModel.RMCardModel

interface CardCatalogListener {
    fun applySearch(search: String? = null, next: Boolean = false, load: Boolean = false) {}
    fun onThemeTap(cardModel: RMCardModel)
}
