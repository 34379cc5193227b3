/*
 * Supplies the three pages of the card text editor's ViewPager2: a font page, a main text page and
 * a colour page, in that order. The companion constants give each page's position.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.subFragments.CardColorSubFragment
import fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.subFragments.CardFontSubFragment
import fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.subFragments.CardTextSubFragment

class CardTextEditorPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    companion object {
        const val FONTS = 0
        const val MAIN = 1
        const val COLORS = 2
    }

    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            FONTS -> CardFontSubFragment()
            MAIN -> CardTextSubFragment()
            else -> CardColorSubFragment()
        }
    }
}
