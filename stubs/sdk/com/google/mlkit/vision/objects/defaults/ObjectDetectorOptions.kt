// Stand-in for the ML Kit default object detector options, which can't be reached here: a plain options holder.
package com.google.mlkit.vision.objects.defaults

class ObjectDetectorOptions private constructor(val detectorMode: Int, val isMultipleObjectsEnabled: Boolean) {

    class Builder {
        private var detectorMode = STREAM_MODE
        private var multipleObjects = false

        fun setDetectorMode(mode: Int) = apply { detectorMode = mode }
        fun enableMultipleObjects() = apply { multipleObjects = true }
        fun build() = ObjectDetectorOptions(detectorMode, multipleObjects)
    }

    companion object {
        const val STREAM_MODE = 1
        const val SINGLE_IMAGE_MODE = 2
    }
}
