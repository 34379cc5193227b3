// Stand-in for the ML Kit InputImage, which can't be reached here: holds the bitmap handed to the detector stand-ins.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(val bitmapInternal: Bitmap) {

    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
            require(rotationDegrees % 90 == 0) { "Invalid rotation. Only 0, 90, 180, 270 are supported" }
            return InputImage(bitmap)
        }
    }
}
