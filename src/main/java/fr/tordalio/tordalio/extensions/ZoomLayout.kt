/*
 * Zooms and pans a ZoomLayout so that a descendant view fills it with a small margin, and exposes
 * the min and max zoom as properties. zoomOnView first walks up the parent chain, summing the
 * view's offsets relative to the layout. It then works out the zoom and the centring pan, and
 * widens the zoom bounds so that zoom is allowed. Finally it calls moveTo, logging any failure
 * instead of throwing.
 */
package fr.tordalio.tordalio.extensions

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.otaliastudios.zoom.ZoomApi
import com.otaliastudios.zoom.ZoomLayout
import fr.tordalio.tordalio.managers.ErrorManager
import kotlin.math.min

fun ZoomLayout.zoomOnView(view: View) {
    var innerView: ViewGroup? = view.parent as? ViewGroup

    var offsetX = -(view.getLeft().toFloat())
    var offsetY = -(view.getTop().toFloat())
    var viewIsInLayout = false

    // The walk stops only when it reaches this layout; any other chain runs to the root and leaves
    // viewIsInLayout false.
    while (innerView != null) {
        offsetX -= innerView.left.toFloat()
        offsetY -= innerView.top.toFloat()

        innerView = innerView.parent as? ViewGroup

        if (innerView == this) {
            innerView = null
            viewIsInLayout = true
        }
    }

    if (!viewIsInLayout) {
        Log.e("ZoomLayout", "Can't zoom : view doesn't in this ZoomLayout")
        return
    }

    val margin: Int = 5.getDpToPx()

    // The zoom is set by the tighter axis: a 1000x800 layout, a 200x100 view and a 10 px margin
    // give min(4.76, 7.27), so 4.76.
    val targetZoom = min(width.toFloat() / (view.width + margin), height.toFloat() / (view.height + margin))
    // This is the space left on each side, in unzoomed units: (1000 - 952) / 2 / 4.76, about 5.
    val dx = (width - (view.width * targetZoom)) / 2 / targetZoom
    val dy = ((height - (view.height * targetZoom)) / 2) / targetZoom

    val finalOffsetX = offsetX + dx
    val finalOffsetY = offsetY + dy

    // The bounds are widened before moveTo so the target zoom is not clamped; the last check keeps
    // max above min.
    if(maxZoom < targetZoom){
        maxZoom = targetZoom
    }
    if(targetZoom < 1){
        setMinZoom(targetZoom, ZoomApi.TYPE_REAL_ZOOM)
    }
    if(maxZoom < minZoom){
        maxZoom = minZoom + 4F
    }

    // The error report includes the bounds as they were after the adjustments above.
    try{
        moveTo(targetZoom, finalOffsetX, finalOffsetY, true)
    }
    catch(e: Exception){
        Log.e("ZoomLayout.zoomOnView", "Fail to set zoom : ${e.message}")
        ErrorManager.logError("ZoomLayout.zoomOnView", "Fail to set zoom : ${e.message}", mapOf("minZoom" to minZoom.toString(), "maxZoom" to maxZoom.toString(), "targetZoom" to targetZoom.toString()))
    }
}

/**
 * ZoomLayout declares these as functions (getMaxZoom/setMaxZoom...), so Kotlin offers no property
 * for them.
 */
var ZoomLayout.maxZoom: Float
    get() = getMaxZoom()
    set(value) = setMaxZoom(value)

var ZoomLayout.minZoom: Float
    get() = getMinZoom()
    set(value) = setMinZoom(value)
