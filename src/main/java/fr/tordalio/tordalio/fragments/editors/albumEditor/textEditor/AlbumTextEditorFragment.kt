/*
 * Lets the user edit the text slots of one album page. onViewCreated reads the navigation
 * arguments, binds the slot's page to the AlbumPageView built by createPageView and picks the
 * tapped slot's view as currentTextSlot. The tab pager's adapter gets this fragment and calls back
 * through TextEditorListener; those calls change only the view of the current slot.
 * applyModifications later copies the text, font, alignment and color of every text slot view back
 * into its slot model. One TextSwipeListener, shared by all slot views and the zoom layout, moves
 * editing between text slots.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.pageViews.AlbumPageView
import fr.tordalio.tordalio.customViews.slotViews.AlbumTextSlotView
import fr.tordalio.tordalio.customViews.slotViews.TextSlotView
import fr.tordalio.tordalio.databinding.FragmentTextEditorBinding
import fr.tordalio.tordalio.extensions.dpToPx
import fr.tordalio.tordalio.extensions.getMainActivity
import fr.tordalio.tordalio.extensions.hideKeyboard
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.extensions.showKeyboard
import fr.tordalio.tordalio.extensions.zoomOnView
import fr.tordalio.tordalio.fragments.editors.TextEditorFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.adapters.TextEditorPagerAdapter
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.TordalioAPIError
import fr.tordalio.tordalio.model.product.CustomFont
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.album.AlbumPage
import fr.tordalio.tordalio.model.product.album.AlbumTextSlot
import fr.tordalio.tordalio.model.product.slots.HorizontalAlignment
import fr.tordalio.tordalio.utils.OnSwipeTouchListener

class AlbumTextEditorFragment : TextEditorFragment(), TextEditorListener {

    /**
     * Created in setUpTextEditorTab; focusOnTextSlotView uses it, so that setup must run first or
     * lateinit access throws.
     */
    lateinit var adapter: TextEditorPagerAdapter
    /**
     * Filled by casting product, which throws if the product is not an Album.
     */
    lateinit var album: Album
    /**
     * Comes from the navigation arguments; when true, onResume hides the tabs and the pager.
     */
    private var isSimpleInterface = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assigned here so the other methods can reach the layout's views through bind.
        bind = FragmentTextEditorBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a product there is nothing to edit, so the app is restarted and nothing below
        // runs.
        if (!productIsInitialized) {
            getMainActivity()?.restartApp()
            return
        }

        // When there are no arguments, an error is reported and the fragment pops itself off the
        // back stack.
        arguments?.let {
            val args = AlbumTextEditorFragmentArgs.fromBundle(requireArguments())
            textSlot = args.textSlot
            isSimpleInterface = args.simpleInterface
        } ?: let {
            ErrorManager.handleError(TordalioAPIError(null, null), requireContext())
            findNavController().safePopBackStack()
        }
        album = (product as Album)

        // A single listener instance is shared, so a swipe on any slot view or on the zoom layout
        // moves between text slots in the same way.
        var swipeListener = TextSwipeListener(requireContext())


        // Listeners are attached only when the slot has a related page and pageView is an
        // AlbumPageView.
        textSlot.relatedPage?.let { page ->
            (pageView as? AlbumPageView)?.let { albumPageView ->
                albumPageView.page = page as AlbumPage
                albumPageView.photoSlotViewArray.forEach { photo ->
                    photo.setOnTouchListener(swipeListener)
                }
                albumPageView.textSlotViewArray.forEach { text ->
                    text.setOnTouchListener(swipeListener)
                }
            }
        }

        (pageView?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            // createPageView gives the page a height of 0 under constraints, so this
            // width-to-height ratio decides its height.
            it.dimensionRatio = album.size.ratio.toString()
        }

        (pageView as? AlbumPageView)
            ?.slotViewFor(textSlot)
            ?.let { it as? AlbumTextSlotView }
            ?.let { textSlotView ->
                textSlotView.tapEnabled = true
                textSlotView.editText.isClickable = true
                // This view becomes the target of setColor, setAlignment and setFont.
                this.currentTextSlot = textSlotView
            }


        setUpTextEditorTab()

        bind.zoomLayout.setOnTouchListener(swipeListener)
    }

    override fun onResume() {
        super.onResume()
        if (isSimpleInterface) {
            bind.editorTabs.visibility = View.GONE
            // INVISIBLE, unlike GONE, keeps the pager's space in the layout.
            bind.editorPager.visibility = View.INVISIBLE
            view?.setOnClickListener {
                showKeyboard()
            }
        }
    }

    private fun setUpTextEditorTab() {
        adapter = TextEditorPagerAdapter(this)
        bind.editorPager.adapter = adapter
        // Positions 1 to 3 get their own labels. Position 0, and any other position, is labelled
        // as text editing and selected, so the editor opens on that tab.
        TabLayoutMediator(bind.editorTabs, bind.editorPager, true) { tab, position ->
            when (position) {
                1 -> tab.text = getString(R.string.color)
                2 -> tab.text = getString(R.string.alignment)
                3 -> tab.text = getString(R.string.font)
                else -> {
                    tab.text = getText(R.string.text_edit)
                    tab.select()
                }
            }
        }.attach()

        bind.editorTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab 0 is for typing, so it brings up the keyboard; the other tabs hide it so
                // their pages can be seen.
                if (tab?.position == 0) {
                    showKeyboard()
                } else {
                    hideKeyboard()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // No-op
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // No-op
            }
        })
    }

    /**
     * The page view is 300dp wide and constrained to all four sides of pageViewParent, which
     * centers it. Its slot views report to this fragment.
     */
    override fun createPageView() {
        val newView = AlbumPageView(requireContext())
        // ConstraintSet.connect needs a real view id.
        newView.id = View.generateViewId()
        val layoutParams = ConstraintLayout.LayoutParams(
            300.dpToPx,
            0.dpToPx
        )
        newView.layoutParams = layoutParams
        newView.slotViewsTapEnabled = true
        newView.textLayoutEnabled = true
        newView.slotViewListener = this


        bind.pageViewParent.addView(newView)

        // Cloned after addView so the set already contains the new child.
        val constraintSet = ConstraintSet()
        constraintSet.clone(bind.pageViewParent)
        val childId = newView.id

        constraintSet.connect(
            childId,
            ConstraintSet.TOP,
            bind.pageViewParent.id,
            ConstraintSet.TOP
        )
        constraintSet.connect(
            childId,
            ConstraintSet.START,
            bind.pageViewParent.id,
            ConstraintSet.START
        )
        constraintSet.connect(
            childId,
            ConstraintSet.END,
            bind.pageViewParent.id,
            ConstraintSet.END
        )
        constraintSet.connect(
            childId,
            ConstraintSet.BOTTOM,
            bind.pageViewParent.id,
            ConstraintSet.BOTTOM
        )

        constraintSet.applyTo(bind.pageViewParent)

        pageView = newView
    }

    /**
     * Selecting tab 0 shows the keyboard through the tab listener, but only when tab 0 was not
     * already selected.
     */
    override fun focusOnTextSlotView() {
        (currentTextSlot as? AlbumTextSlotView)?.let { textSlotView ->
            textSlotView.editText.requestFocus()
            bind.zoomLayout.zoomOnView(textSlotView)
            adapter.autoSelectTextPropreties(textSlotView)
            bind.editorTabs.getTabAt(0)?.select()
        }
    }

    /**
     * Writes back every text slot view on the page, not just the current one.
     */
    override fun applyModifications() {
        (pageView as? AlbumPageView)?.textSlotViewArray?.let { array ->
            array.forEach { textSlotView ->

                textSlotView.slot?.text?.value = SpannableStringBuilder(textSlotView.editText.text)

                // The font changes only when the name maps to a CustomFont; otherwise the slot
                // keeps its previous font.
                textSlotView.fontName?.let {
                    CustomFont.valueFor(it)?.let {
                        textSlotView.slot?.text?.customFont = it
                    }
                }

                (textSlotView.slot as? AlbumTextSlot)?.horizontalAlign = when (textSlotView.editText.textAlignment) {
                    View.TEXT_ALIGNMENT_VIEW_START -> HorizontalAlignment.LEFT
                    View.TEXT_ALIGNMENT_VIEW_END -> HorizontalAlignment.RIGHT
                    else -> HorizontalAlignment.CENTER
                }

                (textSlotView.slot as? AlbumTextSlot)?.color = textSlotView.editText.currentTextColor
            }
        }
    }

    /**
     * Changes only the view; the slot model is updated when applyModifications runs.
     */
    override fun setColor(color: Int) {
        (currentTextSlot as? AlbumTextSlotView)?.editText?.setTextColor(color)
    }

    override fun setAlignment(alignment: HorizontalAlignment) {
        (currentTextSlot as? AlbumTextSlotView)?.setAlignment(alignment)
    }

    override fun setFont(font: CustomFont) {
        (currentTextSlot as? AlbumTextSlotView)?.changeFont(font)
    }


    /**
     * Reads and changes the fragment's pageView and currentTextSlot.
     */
    inner class TextSwipeListener(context: Context) : OnSwipeTouchListener(context) {
        /**
         * Moves to the next slot view in array order. With 3 views, index 1 goes to index 2, and
         * index 2 stays put. A current slot that is not found gives -1, which moves to index 0.
         */
        override fun onSwipeToTop() {
            (pageView as? AlbumPageView)?.let { view ->
                (view.textSlotViewArray as List<TextSlotView>).indexOf(currentTextSlot).let { index ->
                    if (index < view.textSlotViewArray.size - 1) {
                        replaceCurrentTextSlotViewWith(view.textSlotViewArray[index + 1])
                    }
                }
            }
        }

        /**
         * Moves to the previous slot view; index 0, or -1 when the current slot is not found, does
         * nothing.
         */
        override fun onSwipeToBottom() {
            (pageView as? AlbumPageView)?.let { view ->
                (view.textSlotViewArray as List<TextSlotView>).indexOf(currentTextSlot).let { index ->
                    if (index > 0) {
                        replaceCurrentTextSlotViewWith(view.textSlotViewArray[index - 1])
                    }
                }
            }
        }

        // At the default zoom a double tap focuses the text slot, otherwise it resets the zoom
        override fun onDoubleTap() {
            // The zoom is compared to 0.8f exactly.
            if (bind.zoomLayout.zoom == 0.8f) {
                focusOnTextSlotView()
            } else {
                // Zooms back to 0.8f with animation, so the next double tap focuses the slot.
                bind.zoomLayout.zoomTo(0.8f, true)
            }
        }
    }
}
