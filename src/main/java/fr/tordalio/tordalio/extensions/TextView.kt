/*
 * Shows a Text model in a TextView, using its value as a string and the typeface loaded from its
 * customFont's font resource.
 */
package fr.tordalio.tordalio.extensions

import android.content.Context
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import fr.tordalio.tordalio.model.product.Text

fun TextView.setRmText(context: Context, rmText: Text) {
    text = rmText.value.toString()
    typeface = ResourcesCompat.getFont(context, rmText.customFont.font)
}
