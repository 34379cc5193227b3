/*
 * Shows the card entry of the home screen and forwards a tap on its layout to a HomeListener,
 * which asks the host to open the card catalogue.
 */
package fr.tordalio.tordalio.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import fr.tordalio.tordalio.databinding.FragmentHomeSubCardBinding
import fr.tordalio.tordalio.fragmentsParent.CustomFragment

class HomeSubCardFragment : CustomFragment() {

    private lateinit var bind: FragmentHomeSubCardBinding
    var homeListener: HomeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A listener assigned before onCreate is kept. Otherwise the parent fragment is used if it
        // implements HomeListener; if it doesn't, the field stays null and taps do nothing.
        if (homeListener == null) {
            homeListener = parentFragment as? HomeListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentHomeSubCardBinding.inflate(layoutInflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind.cardLayout.setOnClickListener {
            homeListener?.navigateToCard()
        }
    }

}
