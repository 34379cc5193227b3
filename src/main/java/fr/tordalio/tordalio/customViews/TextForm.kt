/*
 * Wraps a Material TextInputLayout and its TextInputEditText behind one view. It copies hint, end
 * icon, input type, allowed digits and maximum length from XML attributes onto them. The public
 * properties read and write straight through to those two inner views rather than keeping their
 * own copies; error is the exception, since it also stores its last value. Any edit clears the
 * error, and every instance gets an EmojiFilter appended after whatever filters the attributes
 * installed.
 */
package fr.tordalio.tordalio.customViews

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.utils.EmojiFilter

class TextForm @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private var initNeeded: Boolean = true

    /**
     * Assigned in initView from the inflated layout; every property accessor below relies on init
     * having run first.
     */
    lateinit var design: TextInputLayout
    lateinit var editText: TextInputEditText

    init {
        initView(attrs)
    }

    var hint: String
        get() {
            return design.hint.toString()
        }
        set(value) {
            design.hint = value
        }

    /**
     * The setter is renamed on the JVM because the generated setError(String) would otherwise
     * clash with the explicit setError function below.
     */
    @set:JvmName("changeError")
    var error: String = ""
        set(value) {
            field = value
            design.error = value
        }

    fun setError(error: String) {
        this.error = error
    }

    var text: String
        get() {
            return editText.text.toString()
        }
        set(value) {
            // Setting text counts as an edit, so the watcher added in initView also clears any
            // error being shown.
            editText.setText(value, TextView.BufferType.EDITABLE)
        }

    var inputType: Int
        get() {
            return editText.inputType
        }
        set(value) {
            editText.inputType = value
        }

    var endIconMode: Int
        get() {
            return design.endIconMode
        }
        set(value) {
            design.endIconMode = value
        }

    var isEditable: Boolean
        get() {
            return editText.isEnabled
        }
        set(value) {
            editText.isEnabled = value
        }

    private fun initView(attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.rm_text_form, this, true)

        this.design = view.findViewById(R.id.rm_text_form_design)
        this.editText = view.findViewById(R.id.rm_text_form_text)

        design.id = view.id
        editText.id = view.id

        // Without attrs, for example when the view is built in code, the inner views keep the
        // defaults from the layout file.
        attrs?.also {
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.TextForm,
                0, 0
            )

            design.hint = typedArray.getString(R.styleable.TextForm_android_hint)
            design.endIconMode = typedArray.getInt(
                R.styleable.TextForm_end_icon,
                TextInputLayout.END_ICON_NONE
            )
            editText.inputType = typedArray.getInt(
                R.styleable.TextForm_android_inputType,
                0
            )
            val keyListener = typedArray.getString(R.styleable.TextForm_android_digits)

            if (keyListener != null) {
                // Limits typed characters to those listed in android:digits; for example
                // "0123456789" admits only numbers.
                editText.keyListener = DigitsKeyListener.getInstance(keyListener)
            }

            val maxLength = typedArray.getInt(R.styleable.TextForm_android_maxLength, -1)

            // -1 marks the attribute as absent. Any other value installs a LengthFilter that caps
            // input at that many characters.
            if (maxLength != -1) {
                editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
            }

            typedArray.recycle()
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Any change to the text, typed or set in code, clears the error message.
                error = ""
            }
        })
        // The existing filters are spread first, so a LengthFilter from the attributes stays in
        // place alongside the EmojiFilter.
        editText.filters = arrayOf(*editText.filters, EmojiFilter())
        initNeeded = false
    }
}
