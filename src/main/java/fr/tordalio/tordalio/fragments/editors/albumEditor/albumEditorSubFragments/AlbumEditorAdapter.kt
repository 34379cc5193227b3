/*
 * Backs a two-page ViewPager2: position 0 creates a PageOrganizerSubFragment, and any other
 * position creates a PageEditorSubFragment.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.albumEditorSubFragments

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class AlbumEditorAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            PageOrganizerSubFragment()
        } else {
            PageEditorSubFragment()
        }
    }
}
