/*
 * Supplies a ViewPager with one EditoFragment per RMEdito, and only the visible page is resumed.
 */
package fr.tordalio.tordalio.fragments.home.adapters

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import fr.tordalio.tordalio.fragments.home.subFragments.EditoFragment
import fr.tordalio.tordalio.model.other.RMEdito

/**
 * A null fm throws here, because it is force-unwrapped before the superclass is built.
 */
data class EditoPageAdapter (var fm: FragmentManager?, var editoArray: ArrayList<RMEdito>) : FragmentPagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int) = EditoFragment.newInstance(editoArray[position])

    override fun getCount() = editoArray.size
}
