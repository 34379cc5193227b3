package fr.tordalio.tordalio.fragments.editors.cardEditor.options.adapters

import fr.tordalio.tordalio.model.product.card.CardPaper

/**
 * Notified when a paper is selected in the list.
 */

interface CardPapersListener {
    /**
     * Called before the adapter moves its check mark to the tapped paper.
     */
    fun selectPaper(paper: CardPaper)
}
