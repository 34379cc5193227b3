/*
 * Casts the editor's shared product to Card once the view exists, after super.onViewCreated has
 * loaded product from the editor model.
 */
package fr.tordalio.tordalio.fragmentsParent

import android.os.Bundle
import android.util.Log
import android.view.View

import fr.tordalio.tordalio.model.product.card.Card

open class CardEditorParentFragment: ProductEditorFragment() {
    lateinit var card: Card

    val cardIsInitialized get() = ::card.isInitialized

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            card = product as Card
        } catch (e: UninitializedPropertyAccessException) {
            Log.e("CardParentFragment", "Card isn't initialized")
        }
    }
}
