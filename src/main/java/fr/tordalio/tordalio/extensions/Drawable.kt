/*
 * Width over height as floats, so a 200 by 100 drawable gives 2.0.
 */
package fr.tordalio.tordalio.extensions

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

@get:JvmName("getRatio")
val Drawable.ratio  get() =
    intrinsicWidth.toFloat() / intrinsicHeight.toFloat()

@get:JvmName("getLastLayerIndex")
val LayerDrawable.lastLayerIndex  get() = numberOfLayers - 1
