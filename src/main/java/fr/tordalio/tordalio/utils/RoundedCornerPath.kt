/*
 * Keeps four corner radii and rebuilds one reused rounded-rectangle Path sized to a container.
 * After setRadius or a size change, call rebuildPath to get a path that matches.
 */
package fr.tordalio.tordalio.utils

import android.graphics.Path
import android.graphics.RectF

class RoundedCornerPath(topLeft: Float = 0f, topRight: Float = 0f, bottomRight: Float = 0f, bottomLeft: Float = 0f) {

    val path: Path = Path()
    /**
     * Eight values, an x and a y radius for each corner clockwise from top-left, as addRoundRect
     * expects; setRadius makes each corner circular.
     */
    private val radii: FloatArray = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

    /**
     * Largest corner radius; corners of 4, 8, 0 and 0 give 8.
     */
    val radius: Float
        get() = radii.maxOrNull() ?: 0f

    init {
        setRadius(topLeft, topRight, bottomRight, bottomLeft)
    }

    fun setRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        radii[0] = topLeft; radii[1] = topLeft
        radii[2] = topRight; radii[3] = topRight
        radii[4] = bottomRight; radii[5] = bottomRight
        radii[6] = bottomLeft; radii[7] = bottomLeft
    }

    fun rebuildPath(containerWidth: Int, containerHeight: Int): Path {
        // reset clears earlier contours, so the path holds only the current rectangle.
        path.reset()
        path.addRoundRect(RectF(0f, 0f, containerWidth.toFloat(), containerHeight.toFloat()), radii, Path.Direction.CW)
        path.close()
        return path
    }
}
