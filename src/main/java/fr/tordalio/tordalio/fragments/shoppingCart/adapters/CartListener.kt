/*
 * Callbacks the cart adapter uses to pass edit, option, delete and price-change events to its
 * host.
 */
package fr.tordalio.tordalio.fragments.shoppingCart.adapters

import fr.tordalio.tordalio.model.product.Product

interface CartListener {
    fun requestToEdit(product: Product)
    fun requestOptionsModificationOn(product: Product)
    fun requestToDelete(position: Int)
    fun notifyPriceChangedFor(product: Product)
}
