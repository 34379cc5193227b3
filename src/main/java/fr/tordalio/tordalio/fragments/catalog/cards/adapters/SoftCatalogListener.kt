/*
 * Callback interface that passes a tapped RMDesign to its implementer.
 */
package fr.tordalio.tordalio.fragments.catalog.cards.adapters

import fr.tordalio.tordalio.model.product.album.RMModel.RMDesign

interface SoftCatalogListener {
    fun onDesignTap(design: RMDesign)
}
