/*
 * Row view pairing an optional icon with a text label, set as properties or from layout
 * attributes. The properties keep no state of their own; they read and write the inflated
 * ImageView and TextView directly.
 */
package fr.tordalio.tordalio.customViews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.tordalio.tordalio.R

class ItemClickable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyle
) {
    private val imageView: ImageView
    private val textView: TextView

    /**
     * The getter never returns null, even after null is set.
     */
    var text: String?
        set(value) {
            this.textView.text = value
        }
        get() = this.textView.text.toString()

    var icon: Drawable?
        set(value) {
            this.imageView.setImageDrawable(value)
            // A null drawable also removes the icon's space, since GONE takes no room in layout.
            this.imageView.visibility = if (value != null) VISIBLE else GONE
        }
        get() = this.imageView.drawable

    init {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.rm_item_clickable, this, true)

        this.imageView = view.findViewById(R.id.icon)
        this.textView = view.findViewById(R.id.item_clickable_name)

        // This runs only when the view is inflated from XML; the property setters above apply the
        // values.
        attrs?.let {
            // A missing attribute yields null, which hides the icon.
            context.obtainStyledAttributes(it, R.styleable.ItemClickable, 0, 0).also { typedArray ->
                text = typedArray.getString(R.styleable.ItemClickable_android_text)
                icon = typedArray.getDrawable(R.styleable.ItemClickable_icon)

                typedArray.recycle()
            }
        }
    }
}
