/*
 * Takes the product under edit from an activity-scoped EditorViewModel, so editor fragments in one
 * activity share it, and hides the bottom bar.
 */
package fr.tordalio.tordalio.fragmentsParent

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.activityViewModels

import fr.tordalio.tordalio.fragments.editors.viewModels.EditorViewModel
import fr.tordalio.tordalio.model.product.Product

open class ProductEditorFragment: CustomFragment() {
    lateinit var product: Product

    val productIsInitialized get() = ::product.isInitialized

    val model: EditorViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // A failed read or cast is only logged; product stays unset and productIsInitialized
            // reads false.
            product = model.product as Product
        } catch (e: Exception) {
            Log.e("ProductEditorFragment", "Product isn't initialized")
        }

        hideBottomBarNavigation(true)
    }
}
