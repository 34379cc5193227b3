/*
 * Keeps editor state across its screens: the product, the current page index and a scrolling flag.
 */
package fr.tordalio.tordalio.fragments.editors.viewModels

import androidx.lifecycle.ViewModel
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.extensions.put
import fr.tordalio.tordalio.model.product.Product

class EditorViewModel : ViewModel() {

    var currentPageIndex: Int = 0
    var editorIsScrolling:Boolean = false
    var product: Product? = null
    
    fun clearProduct() {
        this.product = null
        clearAlbum()
    }

    private fun clearAlbum() {
        currentPageIndex = 0
        App.sharedPreferences.put("albumDoneEnable", true)
    }

    /**
     * Pairs pages into spreads with page 0 alone: odd indexes round up, then halve. For example 3
     * becomes 4, giving 2, and 2 gives 1.
     */
    val currentDoublePageIndex: Int get() {
        var pageIndex = currentPageIndex
        if (pageIndex % 2 != 0) pageIndex++
        return pageIndex/2
    }

}
