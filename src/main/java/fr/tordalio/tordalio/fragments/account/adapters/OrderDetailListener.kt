/*
 * Two callbacks that each receive a Product: reorder it unchanged, or edit it and reorder.
 */
package fr.tordalio.tordalio.fragments.account.adapters

import fr.tordalio.tordalio.model.product.Product

interface OrderDetailListener {
    fun onReorderSameTap(product: Product)
    fun onEditAndReorderTap(product: Product)
}
