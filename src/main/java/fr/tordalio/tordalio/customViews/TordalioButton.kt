/*
 * Builds a pill-shaped button from an inflated layout holding a label, an optional icon and a
 * loading spinner. Its inner layout gets a GradientDrawable whose fill and 1dp stroke can be
 * recoloured later. Text, colours, icon and loading state are read once from XML attributes in
 * init. Later setters look up the same child views by id on each call rather than keeping
 * references. setBackgroundColor and setStrokeColor recolour the drawable assigned in init, so
 * they depend on that background still being in place.
 */
package fr.tordalio.tordalio.customViews

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.utils.Utilities

/**
 * Compound view: inflates rm_tordalio_button into itself and paints its inner layout with a
 * rounded background built in code, so the colours can change at runtime.
 */
class TordalioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Switches the spinner between VISIBLE and GONE; GONE frees its space instead of leaving a
     * gap.
     */
    var loading: Boolean = false
        set(value) {
            if (value) {
                findViewById<ProgressBar>(R.id.loader)?.visibility = View.VISIBLE
            } else {
                findViewById<ProgressBar>(R.id.loader)?.visibility = View.GONE
            }
            field = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.rm_tordalio_button, this, true)

        // These defaults apply when attrs is null: 0 is a fully transparent fill, and the border
        // is white.
        var backgroundColor = 0
        var strokeColor = Color.WHITE
        attrs?.also {
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.TordalioButton,
                0, 0
            )
            findViewById<TextView>(R.id.button_text)?.text = typedArray.getString(R.styleable.TordalioButton_android_text)
            // The text colour falls back to tordalioBlue when the attribute is absent.
            findViewById<TextView>(R.id.button_text)?.setTextColor(typedArray.getColor(R.styleable.TordalioButton_android_textColor, ContextCompat.getColor(context, R.color.tordalioBlue)))
            // This goes through the setter so the spinner's visibility matches the attribute; the
            // layout is already inflated, so the lookup finds it.
            loading = typedArray.getBoolean(R.styleable.TordalioButton_loading, false)
            backgroundColor = typedArray.getInt(R.styleable.TordalioButton_buttonColor, 0)
            strokeColor = typedArray.getInt(R.styleable.TordalioButton_borderColor, Color.WHITE)
            // The icon is made visible only when a drawable is given; otherwise it keeps the
            // visibility set in the layout.
            typedArray.getDrawable(R.styleable.TordalioButton_buttonIcon)?.also {
                findViewById<ImageView>(R.id.button_icon)?.setImageDrawable(it)
                findViewById<ImageView>(R.id.button_icon)?.visibility = View.VISIBLE
            }
            typedArray.recycle()
        }
        findViewById<ConstraintLayout>(R.id.tordalio_button_layout)?.also {
            it.background = createDrawableBackground(backgroundColor, strokeColor)
        }
    }

    private fun createDrawableBackground(backgroundColor: Int, strokeColor: Int): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        // Radius and stroke width are given in dp and converted to pixels, so the shape scales
        // with screen density.
        gradientDrawable.cornerRadius = Utilities.dpToPixels(30).toFloat()
        gradientDrawable.setColor(backgroundColor)
        gradientDrawable.setStroke(Utilities.dpToPixels(1), strokeColor)
        return gradientDrawable
    }

    var text: String
        get() = this.findViewById<TextView>(R.id.button_text)?.text.toString()
        set(value) {
            this.findViewById<TextView>(R.id.button_text)?.text = value
        }

    fun setTextColor(textColor: Int) {
        this.findViewById<TextView>(R.id.button_text)?.setTextColor(textColor)
    }

    /**
     * Overrides the View method so callers recolour the rounded fill instead of replacing the
     * background with a flat colour, which would drop the corners and border.
     */
    override fun setBackgroundColor(backgroundColor: Int) {
        (findViewById<ConstraintLayout>(R.id.tordalio_button_layout)?.background as GradientDrawable).setColor(
            backgroundColor
        )
    }

    /**
     * The 1dp width is passed again because setStroke takes width and colour together.
     */
    fun setStrokeColor(strokeColor: Int) {
        (findViewById<ConstraintLayout>(R.id.tordalio_button_layout)?.background as GradientDrawable).setStroke(
            Utilities.dpToPixels(1),
            strokeColor
        )
    }

    /**
     * Passing null hides the icon view as well as clearing its image.
     */
    fun setIcon(drawable: Drawable?) {
        this.findViewById<ImageView>(R.id.button_icon)?.setImageDrawable(drawable)
        this.findViewById<ImageView>(R.id.button_icon)?.visibility =
            if (drawable != null) View.VISIBLE else View.GONE
    }
}
