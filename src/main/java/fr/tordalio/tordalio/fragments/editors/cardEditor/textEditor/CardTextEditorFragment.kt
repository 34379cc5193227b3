/*
 * Edits the styled text of one card slot. The slot's page is shown in a zoomable, pannable layout,
 * and a tabbed pager switches between a keyboard panel and a style panel. Style commands arrive
 * through the modify methods. Each one copies the current slot's text into a
 * SpannableStringBuilder, splits or replaces CardSpan and CardLineSpan ranges, then writes the
 * copy back with setText and restores the selection. Selection changes push the spans under the
 * cursor into an activity-scoped view model. onViewCreated expects pageView to already hold a
 * CardPageView; otherwise its safe casts skip all page setup.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayout
import com.otaliastudios.zoom.ZoomApi
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.AutoResizeEditTextListener
import fr.tordalio.tordalio.customViews.pageViews.CardPageView
import fr.tordalio.tordalio.customViews.slotViews.CardTextSlotView
import fr.tordalio.tordalio.extensions.createDefaultCardSpan
import fr.tordalio.tordalio.extensions.dpToPx
import fr.tordalio.tordalio.extensions.getLineEndIndex
import fr.tordalio.tordalio.extensions.spToPx
import fr.tordalio.tordalio.extensions.hideKeyboard
import fr.tordalio.tordalio.extensions.mainActivity
import fr.tordalio.tordalio.extensions.replaceSpan
import fr.tordalio.tordalio.extensions.selectCurrentWord
import fr.tordalio.tordalio.extensions.selectLine
import fr.tordalio.tordalio.extensions.showKeyboard
import fr.tordalio.tordalio.extensions.zoomOnView
import fr.tordalio.tordalio.fragments.editors.TextEditorFragment
import fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.adapters.CardTextEditorPagerAdapter
import fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.viewModels.CardTextViewModel
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.model.product.card.CardPage
import fr.tordalio.tordalio.utils.CardLineSpan
import fr.tordalio.tordalio.utils.CardSpan
import fr.tordalio.tordalio.utils.CardSpanProperty
import fr.tordalio.tordalio.utils.OnSwipeTouchListener
import fr.tordalio.tordalio.utils.viewPagerTransformers.FadePageTransformer
import kotlin.math.max
import kotlin.math.min

/**
 * Registers itself both as the page view's slot listener and as the listener of every slot's edit
 * text, so slot taps and auto-resize callbacks both land here.
 */
class CardTextEditorFragment: TextEditorFragment(), CardTextListener, AutoResizeEditTextListener {
    private lateinit var adapter: CardTextEditorPagerAdapter
    /**
     * Filled from product in onViewCreated by a hard cast, which throws if product is not a Card.
     */
    private var card: Card? = null
    /**
     * Scoped to the host activity, so any fragment of that activity that asks for it gets this
     * same instance and sees the spans set in onTextSelectionChange.
     */
    private val cardModel: CardTextViewModel by activityViewModels()

    /**
     * One instance is attached to every text slot view and to the zoom layout, so these gestures
     * work both on the text and on the surrounding page.
     */
    inner class TextSwipeListener(context: Context): OnSwipeTouchListener(context) {
        override fun onLongPress() {
            currentTextSlot?.editText?.let { it.selectCurrentWord() }
        }

        override fun onDoubleTap() {
            currentTextSlot?.editText?.let { it.selectCurrentWord() }
        }

        // A single tap anywhere brings back the MAIN panel; navigateToSubFragment does nothing if
        // it is already showing.
        override fun onTap() {
            navigateToSubFragment(CardTextEditorPagerAdapter.MAIN)
        }
    }

    /**
     * Returns to the MAIN panel whenever the keyboard appears, which also expands the tab row
     * again if it was collapsed.
     */
    override fun onKeyboardShowed() {
        navigateToSubFragment(CardTextEditorPagerAdapter.MAIN)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returns before reading arguments or casting product, so nothing below runs on an
        // uninitialised product.
        if (!productIsInitialized) {
            mainActivity?.restartApp()
            return
        }

        val args: CardTextEditorFragmentArgs = CardTextEditorFragmentArgs.fromBundle(requireArguments())

        textSlot = args.textSlot
        card = product as Card

        val ctx: Context = requireContext()

        val slideListener = TextSwipeListener(ctx)

        // Inside apply, this is the related page, which is why the fragment is named explicitly
        // with this@CardTextEditorFragment.
        textSlot?.relatedPage?.apply {
            //Get card page and set it to the pageView
            (pageView as? CardPageView)?.let {
                it.slotViewsTapEnabled = true
                it.textLayoutEnabled = true
                it.slotViewListener = this@CardTextEditorFragment
                it.page = this as CardPage
                // Every slot on the page gets the gesture listener and this fragment as edit text
                // listener, but style commands act on currentTextSlot.
                it.textSlotViewArray.forEach { textView ->
                    textView.setOnTouchListener(slideListener)
                    textView.editText.listener = this@CardTextEditorFragment
                }
            }

            (pageView?.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = size.ratio.toString()
        }

        (pageView as? CardPageView)?.slotViewFor(textSlot)?.let { slotView ->
            (slotView as? CardTextSlotView)?.let {
                // The slot view matching the argument slot becomes the one the modify methods and
                // zoom act on.
                it.tapEnabled = true
                it.editText.isClickable = true
                currentTextSlot = it

                // Posted so the cursor is moved to the end of the text after the view has been
                // laid out, rather than during setup.
                it.post { currentTextSlot?.editText?.let { et -> et.setSelection(et.length()) } }
            }
        }

        setUpTextEditorTab()
        // Swiping between panels is disabled, so pages change only through setCurrentItem and
        // navigateToSubFragment.
        bind.editorPager.isUserInputEnabled = false


        bind.zoomLayout.let {
            it.setScrollEnabled(true)
            it.setFlingEnabled(true)
            it.setZoomEnabled(true)
            // Allows zooming out to half of the real size, so the whole page can be seen around
            // the slot.
            it.setMinZoom(0.5f, ZoomApi.TYPE_REAL_ZOOM)
            it.setOnTouchListener(slideListener)
        }
    }

    private fun setUpTextEditorTab() {
        adapter = CardTextEditorPagerAdapter(this)
        bind.editorPager.adapter = adapter
        bind.editorPager.setPageTransformer(FadePageTransformer())
        // Posted so the page is selected after the adapter has been attached and the pager has
        // laid out.
        bind.editorPager.post {
            bind.editorPager.setCurrentItem(CardTextEditorPagerAdapter.MAIN)
        }

        val tabLayout: TabLayout = bind.editorTabs

        val firstItem = tabLayout.newTab()
        firstItem.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_grid))
        firstItem.setText(R.string.keyboard)

        val secondItem = tabLayout.newTab()
        secondItem.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_text_edit))
        secondItem.setText(R.string.text_style)

        // The tabs do not move the pager themselves: the first shows the soft keyboard and the
        // second hides it.
        firstItem.view.setOnClickListener {
            showKeyboard()
        }

        secondItem.view.setOnClickListener {
            hideKeyboard()
        }

        tabLayout.addTab(firstItem)
        tabLayout.addTab(secondItem)
    }

    override fun createPageView() {
        val ctx = requireContext()

        pageView = CardPageView(ctx).apply {
            id = View.generateViewId()
            // The height of 0dp is resolved later by the four constraints below together with the
            // dimensionRatio set in onViewCreated.
            layoutParams = ConstraintLayout.LayoutParams(300.dpToPx, 0.dpToPx)

            // The view must be added before clone so that the cloned ConstraintSet contains its
            // id; connecting all four sides centres it in the parent.
            bind.pageViewParent.addView(this)

            ConstraintSet().apply {
                clone(bind.pageViewParent)
                connect(id, ConstraintSet.TOP, bind.pageViewParent.id, ConstraintSet.TOP)
                connect(id, ConstraintSet.START, bind.pageViewParent.id, ConstraintSet.START)
                connect(id, ConstraintSet.END, bind.pageViewParent.id, ConstraintSet.END)
                connect(id, ConstraintSet.BOTTOM, bind.pageViewParent.id, ConstraintSet.BOTTOM)

                applyTo(bind.pageViewParent)
            }
        }
    }

    override fun focusOnTextSlotView() {
        currentTextSlot?.let {
            it.editText.requestFocus()
            // After focusing, the slot is marked as selected or not depending on whether its text
            // overflows, through checkIfTextOutOfBounds.
            checkIfTextOutOfBounds(it.editText.isTextOutOfBounds())
        }
    }

    override fun zoomOnCurrentSlot() {
        currentTextSlot?.let { bind.zoomLayout.zoomOnView(it) }
    }

    override fun applyModifications() {
        (pageView as? CardPageView)?.textSlotViewArray?.let {
            it.forEach { textSlotView ->
                val spannableString = SpannableStringBuilder(textSlotView.editText.text)
                val text = spannableString
                // `text` is the same builder as `spannableString`, so each insert shifts the
                // characters read at later indices. The length is read again at each step. For
                // example, "\n\nA" becomes " \n \nA" and "A\n\n" becomes "A\n \n ", so no line is
                // left empty.
                var j = 0
                while (j < text.length) {
                    when {
                        j == 0 && text[j].toString() == "\n" -> spannableString.insert(j, " ") // Insert a space if the first char is \n
                        // The j + 1 check stops the read from going past the end when the last
                        // character is a newline.
                        text[j].toString() == "\n" && j + 1 != spannableString.length && text[j + 1].toString() == "\n" -> spannableString.insert(j + 1, " ") // Insert a space between two consecutive \n
                        text[j].toString() == "\n" && j == text.length - 1 -> spannableString.insert(j + 1, " ") // Insert a space if the last char is \n
                    }
                    j++
                }
                // The padded builder is what the slot keeps; the edit text on screen is not
                // updated here.
                textSlotView.slot?.text?.value = spannableString
            }
        }
    }

    override fun navigateToSubFragment(index: Int) {
        // Going to MAIN grows the tab row from 1px to 48dp while the pager shrinks by 48dp.
        // Leaving MAIN does the reverse. The page index only changes once both animations have
        // finished.
        if (bind.editorPager.currentItem != index) {
            val tabRowAnimator: ValueAnimator = if (index == CardTextEditorPagerAdapter.MAIN) {
                bind.editorTabs.visibility = View.VISIBLE
                ValueAnimator.ofInt(1, 48.dpToPx)
            } else {
                ValueAnimator.ofInt(48.dpToPx, 1)
            }

            tabRowAnimator.addUpdateListener {
                val layoutParams = bind.editorTabs.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = it.animatedValue as Int
                bind.editorTabs.requestLayout()
            }

            // Read once before animating, so each update offsets from this fixed base instead of
            // adding to the previous frame. For example, a pager of 400px ends at 400 minus 48dp
            // when going to MAIN.
            val pagerHeight = (bind.editorPager.layoutParams as ConstraintLayout.LayoutParams).height
            val pagerAnimator = ValueAnimator.ofInt(0, 48.dpToPx)

            pagerAnimator.addUpdateListener {
                val layoutParams = bind.editorPager.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = if (index == CardTextEditorPagerAdapter.MAIN) {
                    pagerHeight - (it.animatedValue as Int)
                } else {
                    pagerHeight + (it.animatedValue as Int)
                }

                bind.editorPager.requestLayout()
            }


            val set = AnimatorSet()
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // The tab row is hidden only after it has collapsed, so the collapse stays
                    // visible during the animation.
                    if (index != CardTextEditorPagerAdapter.MAIN) bind.editorTabs.visibility = View.GONE
                    bind.editorPager.currentItem = index
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            set.playTogether(tabRowAnimator, pagerAnimator)
            set.start()
        }
    }

    /**
     * Restyles the selected text. The CardSpans overlapping the selection are cut so that only
     * their part inside the selection changes. The parts outside keep the old style as separate
     * copies.
     */
    override fun modifySelection(cardSpanProperty: CardSpanProperty) {
        currentTextSlot?.editText?.let {
            // An empty selection is widened with selectCurrentWord, so a command given with only a
            // caret restyles the word around it.
            if (it.selectionStart == it.selectionEnd) it.selectCurrentWord()

            val start = it.selectionStart
            val end = it.selectionEnd

            val spannable = SpannableStringBuilder(it.text)

            // Positions are read from the edit text, not from the copy. A default span created on
            // the copy is not attached to the edit text, so getSpanStart returns -1 for it.
            val cardSpans = it.text?.getSpans(start, end, CardSpan::class.java)
            val selectedCardSpans = if (cardSpans.isNullOrEmpty()) arrayListOf(
                spannable.createDefaultCardSpan(start, end)
            ) else ArrayList<CardSpan>().apply { addAll(cardSpans) }

            // Keep the part of the last span that begins before the selection
            selectedCardSpans.lastOrNull { edge ->
                (it.text?.getSpanStart(edge) ?: start) < start
            }?.apply {
                // For a span running from 2 to 10 with the selection at 4 to 7, this edge gives a
                // copy over 2 to 4.
                val edgeStart = it.text?.getSpanStart(this)

                edgeStart?.let { spanStart ->
                    when {
                        // A span whose start is -1, such as the default one, gives a copy from 0
                        // to the selection start.
                        spanStart < 0 && start > 0 -> spannable.replaceSpan(
                            this,
                            this.copy(),
                            0,
                            start
                        )
                        spanStart >= 0 -> spannable.replaceSpan(this, this.copy(), spanStart, start)
                    }
                }
            }

            // Keep the part of the last span that ends after the selection
            selectedCardSpans.lastOrNull { edge ->
                (it.text?.getSpanEnd(edge) ?: end) > end
            }?.apply {
                // With the same example, the trailing part gets a copy over 7 to 10.
                val edgeEnd = it.text?.getSpanEnd(this)

                edgeEnd?.let { spanEnd ->
                    spannable.replaceSpan(this, this.copy(), end, spanEnd)
                }
            }

            selectedCardSpans.forEach { cardSpan ->
                val s = max(it.text?.getSpanStart(cardSpan) ?: start - 1, start)
                val e = min(it.text?.getSpanEnd(cardSpan) ?: end + 1, end)

                spannable.replaceSpan(
                    cardSpan, when (cardSpanProperty) {
                        is CardSpanProperty.SizeLess -> cardSpan.copyWith(size = cardSpan.size - 1.spToPx)
                        is CardSpanProperty.SizeMore -> cardSpan.copyWith(size = cardSpan.size + 1.spToPx)
                        is CardSpanProperty.Color -> cardSpan.copyWith(color = cardSpanProperty.color)
                        is CardSpanProperty.Font -> cardSpan.copyWith(typeface = cardSpanProperty.cardFont)
                        else -> cardSpan.copy()
                    }, if (s < 0) start else s, if (e < 0) end else e
                )
            }

            // setText replaces the selection, so the old range is set again right after.
            // applyScale then runs on the slot view once the text has changed.
            it.setText(spannable, TextView.BufferType.SPANNABLE)
            it.setSelection(start, end)
        }

        (currentTextSlot as? CardTextSlotView)?.applyScale()
    }

    /**
     * Changes bottom spacing for the line holding the selection. The caller's selection is saved
     * first because selectLine moves it.
     */
    override fun modifyLine(cardSpanProperty: CardSpanProperty) {
        currentTextSlot?.editText?.let {
            val oldSelectionStart = it.selectionStart
            val oldSelectionEnd = it.selectionEnd

            it.selectLine()
            val start = it.selectionStart
            val end = it.selectionEnd

            val spannable = SpannableStringBuilder(it.text)

            val spans = spannable.getSpans(start, end, CardLineSpan::class.java)
            val lastEdge = spans.lastOrNull()

            // An existing line span is changed in place through its marginBottom. Properties other
            // than the two line-space ones leave it unchanged.
            if (lastEdge != null) {
                when (cardSpanProperty) {
                    is CardSpanProperty.LineSpaceMore -> lastEdge.marginBottom += 1
                    is CardSpanProperty.LineSpaceLess -> lastEdge.marginBottom -= 1
                    else -> {}
                }
            } else {
                // With no line span yet, a new one is built from the largest size and largest
                // scale among the line's CardSpans. Its margin starts at 1 for LineSpaceMore and
                // at -1 for any other property. A line with no CardSpan gets no line span.
                val cardSpanArray = spannable.getSpans(start, end, CardSpan::class.java)

                val biggestLineSize = cardSpanArray?.maxOfOrNull { cardSpan -> cardSpan.size }
                val biggerScale = cardSpanArray?.maxOfOrNull { cardSpan -> cardSpan.scale }

                if (biggestLineSize != null && biggerScale != null) {
                    spannable.setSpan(
                        CardLineSpan(
                            biggerScale,
                            biggestLineSize,
                            if (cardSpanProperty is CardSpanProperty.LineSpaceMore) 1 else -1
                        ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            it.setText(spannable, TextView.BufferType.SPANNABLE)
            it.setSelection(oldSelectionStart, oldSelectionEnd)
        }

        (currentTextSlot as? CardTextSlotView)?.applyScale()
    }

    /**
     * Aligns every line the selection touches. start comes from the line holding the selection
     * start, and end from the line holding the selection end.
     */
    override fun modifyAlignment(cardSpanProperty: CardSpanProperty) {
        currentTextSlot?.editText?.let {
            val oldSelectionStart = it.selectionStart
            val oldSelectionEnd = it.selectionEnd

            it.selectLine()
            val start = it.selectionStart

            // Moving the caret to the old end before the second selectLine makes the range reach
            // the last selected line even when the selection spans several lines.
            it.setSelection(oldSelectionEnd)
            it.selectLine()
            val end = it.selectionEnd

            val spannable = SpannableStringBuilder(it.text)

            val spans = spannable.getSpans(start, end, CardLineSpan::class.java)

            if (!spans.isNullOrEmpty()) {
                spans.forEach { span ->
                    val spanStart = it.text?.getSpanStart(span)

                    spanStart?.let { edge ->
                        val lineEnd = it.getLineEndIndex(edge)

                        // Only line spans that begin at or after start and whose line ends by end
                        // are replaced. Each replacement keeps its marginBottom and covers the
                        // span start to its line end.
                        if (cardSpanProperty is CardSpanProperty.Alignment && edge >= start && lineEnd <= end) {
                            spannable.replaceSpan(
                                span,
                                span.copyWith(
                                    alignment = cardSpanProperty.alignment,
                                    marginBottom = span.marginBottom
                                ),
                                edge,
                                lineEnd
                            )
                        }
                    }
                }
            } else {
                val cardSpanArray = spannable.getSpans(start, end, CardSpan::class.java)

                // A new line span gets a line height of 1.5 times the largest CardSpan size; a
                // largest size of 20 gives 30.
                val biggestLineSize = cardSpanArray?.maxOf { cardSpan -> cardSpan.size }

                if (biggestLineSize != null) {
                    spannable.setSpan(
                        CardLineSpan(
                            lineHeight = biggestLineSize * 1.5f,
                            alignment = (cardSpanProperty as CardSpanProperty.Alignment).alignment
                        ), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            // The original selection, not the widened line range, is restored so the caret stays
            // where the user left it.
            it.setText(spannable, TextView.BufferType.SPANNABLE)
            it.setSelection(oldSelectionStart, oldSelectionEnd)
        }

        (currentTextSlot as? CardTextSlotView)?.applyScale()
    }

    // Updates the selected styles when the selection changes
    override fun onTextSelectionChange(start: Int, end: Int) {
        // The start and end parameters are not used. The selection is read back from the edit
        // text, and the last CardSpan and CardLineSpan overlapping it, or null, are published to
        // the view model.
        currentTextSlot?.let {
            val selectionStart = it.editText.selectionStart
            val selectionEnd = it.editText.selectionEnd

            cardModel.setCardSpan(it.editText.text?.getSpans(selectionStart, selectionEnd, CardSpan::class.java)?.lastOrNull())

            cardModel.setCardLineSpan(it.editText.text?.getSpans(selectionStart, selectionEnd, CardLineSpan::class.java)?.lastOrNull())
        }
    }

    override fun checkIfTextOutOfBounds(outOfBounds: Boolean) {
        // The slot's selected state doubles as the marker that its text overflows the slot.
        currentTextSlot?.isSelected = outOfBounds
    }
}
