/*
 * Shows one ImagesPageFragment per Int in images, in array order, so the page count equals the
 * array length.
 */
package fr.tordalio.tordalio.fragments.home.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import fr.tordalio.tordalio.fragments.home.subFragments.ImagesPageFragment

class ImagesPageAdapter (fragment: Fragment, var images: Array<Int>): FragmentStateAdapter(fragment) {

    override fun getItemCount() = images.size
    override fun createFragment(position: Int) = ImagesPageFragment.newInstance(images[position])

}
