package fr.tordalio.tordalio.customViews

import android.content.Context
import android.content.res.Resources
import android.graphics.RectF
import android.graphics.Typeface
import android.text.InputFilter
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.util.SparseIntArray
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatEditText

import fr.tordalio.tordalio.model.product.album.AlbumTextSlot
import fr.tordalio.tordalio.utils.EmojiFilter

/**
 * A [android.widget.EditText] which automatically resizes the text to fill its
 * view.
 *
 */
class AutoResizeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatEditText(context, attrs, defStyle) {
    /**
     * After each resize this receives textSize / width, so the size is stored relative to the view
     * width.
     */
    var slot: AlbumTextSlot? = null

    var listener: AutoResizeEditTextListener? = null
    /**
     * Created lazily in setTypeface. The size tester dereferences it with !!, so setTypeface must
     * run before the first size search.
     */
    private var editPaint: TextPaint? = null

    // Minimum text size allowed
    private var minSize: Float = 0.toFloat()
    // Maximum text size allowed
    private var maxSize: Float = 0.toFloat()

    // Should we cache the text sizes measures or not
    private var enableSizeCache = true

    // Need to keep TextView Multipliers as we're modifying them for measurements
    private var spacingMult = 1.0f
    private var spacingAdd = 0f
    // Width available for the text
    private var widthLimit: Int = 0

    /**
     * Maximum lines to allow
     */
    private var maxLines: Int = 0
    private val availableSpaceRect = RectF()
    /**
     * Maps text length to a fitted pixel size. SparseIntArray.get returns 0 for a missing key, so
     * 0 means "not cached".
     */
    private val textCachedSizes = SparseIntArray()
    private val sizeTester: SizeTester

    // Uses the given text directly as the spannable instead of copying it
    private val spannableFactory = object : Spannable.Factory() {
        // The cast requires every text passed through this factory to already be a Spannable.
        override fun newSpannable(source: CharSequence): Spannable {
            return source as Spannable
        }
    }

    init {
        minSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 1f,
            resources.displayMetrics
        )
        // The upper bound starts at the text size resolved during construction, in pixels.
        maxSize = textSize

        if (maxLines == 0) {
            // no value was assigned during construction
            maxLines = NO_LINE_LIMIT
        }

        sizeTester = object : SizeTester {
            internal val textRect = RectF()

            // Returns -1 when the text at suggestedSize fits availableSpace and 1 when it does
            // not. It never returns 0, so the binary search always runs until its bounds cross.
            override fun onTestSize(suggestedSize: Float, availableSpace: RectF): Int {
                editPaint!!.textSize = suggestedSize

                // Converts the text to a plain String, so spans play no part in the measurement.
                val text = "$text"
                val singleLine = maxLines == 1
                if (singleLine){
                    // One line never wraps, so its height is one line of font spacing and its
                    // width is the full measured text.
                    textRect.bottom = editPaint!!.fontSpacing
                    textRect.right = editPaint!!.measureText(text)
                } else {
                    val layout = StaticLayout.Builder.obtain(text, 0, text.length, editPaint!!, widthLimit)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(spacingAdd, spacingMult)
                        .setIncludePad(true)
                        .build()

                    // Return early if we have more lines
                    if (maxLines != NO_LINE_LIMIT && layout.lineCount > maxLines) {
                        // More lines than allowed counts as too big without measuring the bounds.
                        return 1
                    }
                    textRect.bottom = layout.height.toFloat()
                    // Width of the widest line, truncated to whole pixels.
                    var maxWidth = -1
                    for (i in 0 until layout.lineCount) {
                        if (maxWidth < layout.getLineWidth(i)) {
                            maxWidth = layout.getLineWidth(i).toInt()
                        }
                    }
                    textRect.right = maxWidth.toFloat()
                }

                // The available-space rect is only ever set through right and bottom, so both
                // rects are anchored at the origin.
                textRect.offsetTo(0f, 0f)
                return if (availableSpace.contains(textRect)) {
                    // May be too small, don't worry we will find the best match
                    -1
                } else {
                    // Too big
                    1
                }
            }
        }

        // 过滤表情
        filters = arrayOf<InputFilter>(EmojiFilter())
        setSpannableFactory(spannableFactory)
    }

    /**
     * When text is out of bounds, it can be scrolled upwards or downwards
     */
    fun isTextOutOfBounds(): Boolean {
        // True when the content extends past the top or bottom edge.
        return canScrollVertically(-1) || canScrollVertically(1)
    }

    override fun setTypeface(tf: Typeface?) {
        if (editPaint == null) {
            editPaint = TextPaint(paint)
        }
        editPaint!!.typeface = tf
        super.setTypeface(tf)
    }

    /**
     * @param textSize the size of the text
     */
    override fun setTextSize(textSize: Float) {
        // Stored directly as the pixel upper bound with no unit conversion, unlike
        // setTextSize(unit, size).
        maxSize = textSize
        // Cached sizes were fitted under the old upper bound.
        textCachedSizes.clear()
        adjustTextSize()
    }

    override fun setMaxLines(maxLines: Int) {
        super.setMaxLines(maxLines)
        this.maxLines = maxLines
        post { textCachedSizes.clear() }
        adjustTextSize()
    }

    override fun getMaxLines(): Int {
        return maxLines
    }

    override fun setSingleLine() {
        super.setSingleLine()
        maxLines = 1
        post { textCachedSizes.clear() }
        adjustTextSize()
    }

    override fun setSingleLine(singleLine: Boolean) {
        super.setSingleLine(singleLine)
        // Passing false removes the line limit entirely rather than restoring an earlier
        // setMaxLines value.
        maxLines = if (singleLine) 1 else NO_LINE_LIMIT
        post { textCachedSizes.clear() }
        adjustTextSize()
    }

    override fun setLines(lines: Int) {
        super.setLines(lines)
        maxLines = lines
        post { textCachedSizes.clear() }
        adjustTextSize()
    }

    override fun setTextSize(unit: Int, size: Float) {
        val c = context
        val r: Resources
        r = c?.resources ?: Resources.getSystem()

        maxSize = TypedValue.applyDimension(unit, size, r.displayMetrics)
        textCachedSizes.clear()
        adjustTextSize()
    }

    /**
     * Only records the spacing for measurement. The search is not re-run here.
     */
    override fun setLineSpacing(add: Float, mult: Float) {
        super.setLineSpacing(add, mult)
        spacingMult = mult
        spacingAdd = add
    }

    /**
     * Set the lower text size limit and readjust the text size
     */
    fun setMinTextSize(minTextSize: Float) {
        minSize = minTextSize
        adjustTextSize()
    }

    fun setMaxTextSize(size: Float) {
        maxSize = size
        textCachedSizes.clear()
        adjustTextSize()
    }

    private fun adjustTextSize() {
        // The hint is restyled at once, while the size search waits for the post.
        setUpHintStyle()

        // Posted so it runs after layout has set measuredWidth/Height. Before the first layout the
        // width is 0 or less and the search is skipped.
        post {
            // Bounds are truncated to whole pixels. For example, a 1sp minimum at density 3 gives
            // 3px.
            val startSize = minSize.toInt()
            val heightLimit = (measuredHeight - paddingBottom
                    - paddingTop)
            widthLimit = measuredWidth - paddingLeft - paddingRight
            if (widthLimit <= 0)
                return@post
            availableSpaceRect.right = widthLimit.toFloat()
            availableSpaceRect.bottom = heightLimit.toFloat()
            // Calls super to bypass the override, which would overwrite maxSize, clear the cache
            // and start another adjust.
            super.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                efficientTextSizeSearch(
                    startSize, maxSize.toInt(),
                    sizeTester, availableSpaceRect
                ).toFloat()
            )

            if (slot != null) {
                // For example, 48px text in a 600px-wide view stores 0.08.
                slot!!.fontSizePercentage = textSize / width
            }
        }
    }

    private fun setUpHintStyle() {
        val hint = hint
        if (hint == null || hint.isEmpty()) {
            return
        }

        val spannableStringBuilder = SpannableStringBuilder(hint)
        spannableStringBuilder.setSpan(
            TypefaceSpan("sans-serif-light"),
            0, // start
            hint.length, // end
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // AbsoluteSizeSpan(int) is in pixels, so the hint always shows at the maximum size whether
        // or not it fits.
        spannableStringBuilder.setSpan(
            AbsoluteSizeSpan(maxSize.toInt()),
            0, // start
            hint.length, // end
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        setHint(spannableStringBuilder)
    }

    /**
     * Enables or disables size caching, enabling it will improve performance
     * where you are animating a value inside TextView. This stores the font
     * size against getText().length() Be careful though while enabling it as 0
     * takes more space than 1 on some fonts and so on.
     *
     * @param enable
     * enable font size caching
     */
    fun setEnableSizeCache(enable: Boolean) {
        enableSizeCache = enable
        textCachedSizes.clear()
        adjustTextSize()
    }

    private fun efficientTextSizeSearch(
        start: Int, end: Int,
        tester: SizeTester, availableSpace: RectF
    ): Int {
        if (!enableSizeCache) {
            return binarySearch(
                start, end, tester,
                availableSpace
            )
        }
        // Texts of equal length share one cached size.
        val key = text?.length ?: 0
        var size = textCachedSizes.get(key)
        // A fitted size of 0 would be indistinguishable from a miss and searched again each time.
        if (size != 0) {
            return size
        }
        size = binarySearch(start, end, tester, availableSpace)
        textCachedSizes.put(key, size)
        return size
    }

    private fun binarySearch(
        start: Int, end: Int,
        tester: SizeTester, availableSpace: RectF
    ): Int {
        // Searches [start, end - 1], so end itself is never tried. Example: start 3, end 20, text
        // fitting up to 10: mid 11 overflows (hi 10), mids 6, 8, 9 and 10 fit, the loop ends and
        // 10 is returned.
        var lastBest = start
        var lo = start
        var hi = end - 1
        var mid: Int
        while (lo <= hi) {
            // Unsigned shift keeps the midpoint correct even if lo + hi overflows Int.
            mid = (lo + hi).ushr(1)
            val midValCmp = tester.onTestSize(mid.toFloat(), availableSpace)
            if (midValCmp < 0) {
                lastBest = lo
                lo = mid + 1
            } else if (midValCmp > 0) {
                hi = mid - 1
                lastBest = hi
            } else {
                return mid
            }
        }
        // Make sure to return last best
        // This is what should always be returned
        return lastBest

    }


    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)

        // The listener is told right away, before the posted resize runs, so it sees the previous
        // text size.
        adjustTextSize()
        if (listener != null) {
            listener!!.checkIfTextOutOfBounds(isTextOutOfBounds())
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldwidth: Int, oldheight: Int) {
        // Cached sizes depend on the available space, so they are dropped on every size callback.
        textCachedSizes.clear()
        super.onSizeChanged(width, height, oldwidth, oldheight)
        // If we are told to be a certain size create a cache value
        if (width != oldwidth || height != oldheight) {
            adjustTextSize()
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)

        if (listener != null) {
            listener!!.onTextSelectionChange(selStart, selEnd)
        }
    }

    companion object {
        /**
         * Sentinel meaning no line limit.
         */
        private const val NO_LINE_LIMIT = -1
    }
}
