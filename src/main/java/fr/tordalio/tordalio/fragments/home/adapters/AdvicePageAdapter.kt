/*
 * Feeds a ViewPager2 one AdvicePageFragment per entry of adviceArray, building each page from the
 * advice at its position, so the page count follows the list size.
 */
package fr.tordalio.tordalio.fragments.home.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import fr.tordalio.tordalio.fragments.home.subFragments.AdvicePageFragment
import fr.tordalio.tordalio.model.other.RMClientAdvice

class AdvicePageAdapter (fragment: Fragment, var adviceArray: ArrayList<RMClientAdvice>): FragmentStateAdapter(fragment) {

    override fun getItemCount() = adviceArray.size
    override fun createFragment(position: Int) = AdvicePageFragment.newInstance(adviceArray[position])

}
