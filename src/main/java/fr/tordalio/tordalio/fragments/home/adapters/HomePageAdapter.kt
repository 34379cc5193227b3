/*
 * Gives a ViewPager2 two home tabs, the album list first and the card list second, and both share
 * the one HomeListener passed in.
 */
package fr.tordalio.tordalio.fragments.home.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import fr.tordalio.tordalio.fragments.home.HomeListener
import fr.tordalio.tordalio.fragments.home.HomeSubAlbumFragment
import fr.tordalio.tordalio.fragments.home.HomeSubCardFragment

class HomePageAdapter (fragment: Fragment, private val listener: HomeListener): FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        // Only position 0 gives the album page, and any other position gives the card page.
        return if (position == 0) HomeSubAlbumFragment().apply {
            homeListener = listener
            } else HomeSubCardFragment().apply { homeListener = listener }
    }

    override fun getItemCount() = 2
}
