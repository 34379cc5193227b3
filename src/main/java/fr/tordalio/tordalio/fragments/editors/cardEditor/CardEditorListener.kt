/*
 * Callback contract for navigating to papers and reporting a selected Card variant.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor

import fr.tordalio.tordalio.model.product.card.Card

interface CardEditorListener {
    fun navigateToPapers()
    fun cardVariantDidSelect(variant: Card)
}
