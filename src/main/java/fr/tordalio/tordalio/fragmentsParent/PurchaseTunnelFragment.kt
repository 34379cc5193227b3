package fr.tordalio.tordalio.fragmentsParent

import android.os.Bundle
import android.view.View

/**
 * Base of the purchase tunnel's screens (delivery summary to payment). The tunnel runs without
 * the bottom bar; the cart, its start, shows it again.
 */
open class PurchaseTunnelFragment: CustomFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideBottomBarNavigation(true)
    }
}
