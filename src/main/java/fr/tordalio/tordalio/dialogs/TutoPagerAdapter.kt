/*
 * Feeds a ViewPager2 one TutoFragment per TutoItem, in list order, and reads the page count from
 * the list size each time the pager asks.
 */
package fr.tordalio.tordalio.dialogs

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import fr.tordalio.tordalio.fragments.other.TutoFragment
import fr.tordalio.tordalio.model.other.TutoItem

class TutoPagerAdapter(
    fragment: Fragment,
    private val tutoItemList: ArrayList<TutoItem>
): FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        return TutoFragment.newInstance(tutoItemList[position])
    }

    override fun getItemCount(): Int {
        return tutoItemList.size
    }

}
