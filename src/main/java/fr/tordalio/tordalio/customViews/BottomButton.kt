/*
 * A bar-shaped button that inflates its own layout into itself and shows a label taken from the
 * android:text XML attribute. It can swap that label for a progress spinner while work is pending.
 */
package fr.tordalio.tordalio.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import fr.tordalio.tordalio.R

class BottomButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val textView: TextView

    private val loadingView: ProgressBar


    init {
        val root = LayoutInflater.from(context).inflate(R.layout.rm_bottom_button, this, true)
        textView = root.findViewById(R.id.bottom_button_text)
        loadingView = root.findViewById(R.id.bottom_button_loader)


        // Read attributes from XML
        if (attrs != null) {
            // Styled attributes are read only when the view comes from XML, so instances built in
            // code get no label here.
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.BottomButton, 0, 0
            )

            // getString returns null when it is unset, leaving the label empty.
            val text = typedArray.getString(R.styleable.BottomButton_android_text)
            textView.text = text

            // The TypedArray must be recycled once read, so this comes after every lookup.
            typedArray.recycle()
        }
    }

    /**
     * Shows exactly one of label and spinner; GONE takes the hidden child out of layout instead of
     * only hiding it.
     */
    fun setLoader(show: Boolean) {
        if (show) {
            textView.visibility = View.GONE
            loadingView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
        }
    }
}
