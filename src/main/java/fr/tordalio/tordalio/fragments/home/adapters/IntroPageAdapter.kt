/*
 * Builds the four-step intro pager: each page is an IntroItemFragment whose title and description
 * are read from string resources through App.context, one pair per position.
 */
package fr.tordalio.tordalio.fragments.home.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.fragments.home.subFragments.IntroItemFragment
import fr.tordalio.tordalio.fragments.home.subFragments.IntroItemListener

class IntroPageAdapter (fragment: Fragment, private val introListener: IntroItemListener): FragmentStateAdapter(fragment) {

    /**
     * Only the first page fades its description in. Only the last page shows the button and gets
     * introListener, so only it can report back.
     */
    override fun createFragment(position: Int): Fragment {
        // Positions 0 to 2 map to fixed pages, and every other position, including 3, falls
        // through to the last page, which matches the item count of 4.
        return when (position) {
            0 -> IntroItemFragment.newInstance(
                App.context.getString(R.string.intro_title_1),
                App.context.getString(R.string.intro_desc_1),
                animDesc = true
            )

            1 -> IntroItemFragment.newInstance(
                App.context.getString(R.string.intro_title_2),
                App.context.getString(R.string.intro_desc_2)
            )

            2 -> IntroItemFragment.newInstance(
                App.context.getString(R.string.intro_title_3),
                App.context.getString(R.string.intro_desc_3)
            )

            else -> IntroItemFragment.newInstance(
                App.context.getString(R.string.intro_title_4),
                App.context.getString(R.string.intro_desc_4),
                showButton = true
            ).apply {
                listener = introListener
            }
        }
    }

    /**
     * Must stay in step with the when branches above: raising it without adding branches repeats
     * the last page.
     */
    override fun getItemCount() = 4
}
