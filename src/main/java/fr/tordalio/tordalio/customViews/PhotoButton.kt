/*
 * Inflates a fixed layout into a RelativeLayout and adds no behaviour of its own. Its look and
 * contents come entirely from that layout resource.
 */
package fr.tordalio.tordalio.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import fr.tordalio.tordalio.R

class PhotoButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
        ) : RelativeLayout(context, attrs, defStyle) {

    init {
        LayoutInflater.from(context).inflate(R.layout.rm_photo_button, this, true)
    }
}
