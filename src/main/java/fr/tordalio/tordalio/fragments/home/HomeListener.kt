/*
 * Lets home pages ask their host to navigate or toggle the menu.
 */
package fr.tordalio.tordalio.fragments.home

import fr.tordalio.tordalio.model.product.album.CoverType

interface HomeListener {

    fun navigateToAlbum(coverType: CoverType)
    fun navigateToCard()
    fun showHomeMenu()
    fun hideHomeMenu()

}
