package fr.tordalio.tordalio.fragments.editors.cardEditor.options.adapters

import fr.tordalio.tordalio.model.product.card.RMModel.RMEnvelope

/**
 * Notified when an envelope is selected in the list.
 */

interface CardEnvelopeListener {
    /**
     * Called after the adapter has already moved its highlight to the tapped envelope.
     */
    fun onEnvelopSelected(envelope: RMEnvelope)
}
