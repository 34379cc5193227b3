/*
 * Shows a banner counting bad-quality photos. It picks an empty, singular or plural message from
 * the count and fades the view in or out to match.
 */
package fr.tordalio.tordalio.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R

class NOKPhotoView @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyle: Int = 0): ConstraintLayout(context, attrs, defStyle) {
    private lateinit var nOkPhotoText: TextView
    var nOkPhotoCount: Int = 0
        set(value) {
            // Equal assignments are ignored, so setting 0 on a new view leaves it as inflated.
            if (field != value) {
                field = value
                when(field) {
                    0 -> {
                        nOkPhotoText.text = ""
                        hide()
                    }
                    1 -> {
                        nOkPhotoText.text = App.context.getString(R.string.bad_quality_picture, field)
                        show()
                    }
                    else -> {
                        nOkPhotoText.text = App.context.getString(R.string.multiple_bad_quality_pictures, field)
                        show()
                    }
                }
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.rm_nok_photo, this, true).apply {
            nOkPhotoText = findViewById(R.id.nok_photo_text)
        }
    }

    /**
     * Only alpha changes, so the view keeps its visibility and its layout space while hidden.
     */
    private fun show() {
        animate().alpha(1f)
        bringToFront()
    }

    private fun hide() {
        animate().alpha(0f)
    }
}
