/*
 * Feeds a four-page ViewPager2. Page 0 is an empty page that reopens the keyboard, and pages 1 to
 * 3 are the color, alignment and font editors. The three editor fragments are created along with
 * the adapter and returned as those same instances. This lets autoSelectTextPropreties push a text
 * slot's current color, alignment and font straight into the pages being shown.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.adapters

import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import fr.tordalio.tordalio.customViews.slotViews.AlbumTextSlotView
import fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.textEditorSub.TextEditorAlignFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.textEditorSub.TextEditorColorFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.textEditorSub.TextEditorFontFragment
import fr.tordalio.tordalio.model.product.slots.HorizontalAlignment

class TextEditorPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private var colorFragment = TextEditorColorFragment()
    private var alignFragment = TextEditorAlignFragment()
    private var fontFragment = TextEditorFontFragment()

    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> TextEditorEmptyFragment()
            1 -> colorFragment
            2 -> alignFragment
            3 -> fontFragment
            else -> TextEditorEmptyFragment()
        }
    }

    fun autoSelectTextPropreties(textSlot: AlbumTextSlotView) {
        colorFragment.color = textSlot.editText.currentTextColor
        // VIEW_START maps to LEFT and VIEW_END maps to RIGHT. Every other alignment value maps to
        // CENTER.
        alignFragment.alignment =
            when (textSlot.editText.textAlignment) {
                View.TEXT_ALIGNMENT_VIEW_START -> HorizontalAlignment.LEFT
                View.TEXT_ALIGNMENT_VIEW_END -> HorizontalAlignment.RIGHT
                else -> HorizontalAlignment.CENTER
            }
        fontFragment.font = textSlot.fontName
    }
}
