/*
 * Callback through which CardDetailsColorAdapter reports the theme of a tapped color button.
 */
package fr.tordalio.tordalio.fragments.catalog.cards.adapters

import fr.tordalio.tordalio.model.product.card.RMModel.RMCardModelTheme

interface CardDetailsColorListener {
    fun onColorThemeTap(theme: RMCardModelTheme)
}
