/*
 * Base ConstraintLayout for slot views: each instance gets a generated id, and the secondary
 * constructor sets an overridable tapEnabled flag.
 */
package fr.tordalio.tordalio.customViews.slotViews

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

open class SlotView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): super(context, attrs, defStyle) {
        id = generateViewId()
    }

    constructor(context: Context, tapEnabled: Boolean, attrs: AttributeSet? = null, defStyle: Int = 0): this(context, attrs, defStyle) {
        this.tapEnabled = tapEnabled
    }

    open var tapEnabled = false

}
