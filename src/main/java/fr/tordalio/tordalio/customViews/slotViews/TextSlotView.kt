/*
 * Hosts an AutoResizeEditText stretched to all four edges through a ConstraintSet and ties it to a
 * TextSlot, calling the overridable loadText when a non-template slot is set. tapEnabled switches
 * the child between being editable and mirroring this view's pressed state. Key and touch dispatch
 * fire the stored clickListener themselves before passing events on.
 */
package fr.tordalio.tordalio.customViews.slotViews

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.AutoResizeEditText
import fr.tordalio.tordalio.model.product.slots.TextSlot

open class TextSlotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): SlotView(context, attrs, defStyle) {

    /**
     * A null slot is stored without calling loadText, since isTemplate must be exactly false.
     */
    open var slot: TextSlot? = null
        set(value) {
            field = value
            if(value?.isTemplate == false) {
                loadText()
            }
        }

    /**
     * The initial false fills the backing field without running this setter, so editText keeps its
     * defaults until the first assignment.
     */
    override var tapEnabled = false
        set(value) {
            editText.isCursorVisible = value
            editText.isFocusable = value
            editText.isFocusableInTouchMode = value
            // With taps off, the child shares this view's pressed state, so the highlight set in
            // dispatchTouchEvent shows on it.
            editText.isDuplicateParentStateEnabled = !value
            field = value
        }

    var editText = AutoResizeEditText(context)

    // Keeps only the characters allowed in a text slot
    protected val inputFilter = InputFilter { source, _, _, _, _, _ ->
        val validChars = "abcdefghijklmnopqrstuvwxyz0123456789\u00e7\u00e6\u0153\u00e9\u00e8\u00ea\u00eb\u00e0\u00e2\u00e4\u00f4\u00fb\u00fc\u00ef\u00f6ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c7\u00c6\u00c9\u00c8\u00ca\u00cb\u00c0\u00c2\u00c4\u00d4\u00db\u00dc\u00cf\u00d6&.,\$'\"!\u00b7*\u2014+ "
        // Rebuilds the input one character at a time and drops any character absent from
        // validChars, so pasting "a#b" yields "ab".
        var s = ""
        var i = 0
        while(i < source.length) {
            val char = source[i]
            if(validChars.contains(char))
                s += char
            i++
        }
        return@InputFilter s
    }

    init {
        editText.id = View.generateViewId()
        editText.setBackgroundResource(android.R.color.transparent)
        editText.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        editText.setHint(R.string.add_text_here)
        editText.isSingleLine = false

        addView(editText)

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        constraintSet.connect(editText.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(editText.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(editText.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(editText.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        constraintSet.applyTo(this)
    }

    open fun loadText() {}

    var clickListener: OnClickListener? = null

    /**
     * Releasing Enter or D-pad center counts as a click, and super still receives the event.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if(event?.action == KeyEvent.ACTION_UP && (event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            clickListener?.onClick(this)
        }
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_DOWN -> isPressed = true
            // UP fires the click wherever the finger is lifted, while MOVE, CANCEL and every other
            // action clear the pressed state.
            MotionEvent.ACTION_UP -> {
                clickListener?.onClick(this)
                isPressed = false
            }
            else -> isPressed = false
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Overridden to keep the listener for the manual dispatch above instead of handing it to View.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }
}
