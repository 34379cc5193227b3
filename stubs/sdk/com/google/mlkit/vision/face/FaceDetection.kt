// Stand-in for the ML Kit face detection SDK, which can't be reached here (no on-device model): the detector finds no face, its Task completes with an empty list.
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.vision.common.InputImage

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = FaceDetector(options)
}

class FaceDetector internal constructor(val options: FaceDetectorOptions) {

    /**
     * The image and options are ignored and the Task always succeeds with an empty list, unlike ML
     * Kit, which runs its model and returns the faces found.
     */
    fun process(image: InputImage): Task<List<Face>> =
        TaskCompletionSource<List<Face>>().apply { setResult(emptyList()) }.task
}

class Face(val boundingBox: Rect)

class FaceDetectorOptions private constructor(
    val performanceMode: Int,
    val minFaceSize: Float,
    val contourMode: Int,
    val landmarkMode: Int,
    val classificationMode: Int
) {

    class Builder {
        private var performanceMode = PERFORMANCE_MODE_FAST
        private var minFaceSize = 0.1f
        private var contourMode = CONTOUR_MODE_NONE
        private var landmarkMode = LANDMARK_MODE_NONE
        private var classificationMode = CLASSIFICATION_MODE_NONE

        fun setPerformanceMode(mode: Int) = apply { performanceMode = mode }
        fun setMinFaceSize(size: Float) = apply { minFaceSize = size }
        fun setContourMode(mode: Int) = apply { contourMode = mode }
        fun setLandmarkMode(mode: Int) = apply { landmarkMode = mode }
        fun setClassificationMode(mode: Int) = apply { classificationMode = mode }
        fun build() = FaceDetectorOptions(performanceMode, minFaceSize, contourMode, landmarkMode, classificationMode)
    }

    companion object {
        const val PERFORMANCE_MODE_FAST = 1
        const val CONTOUR_MODE_NONE = 1
        const val LANDMARK_MODE_NONE = 1
        const val CLASSIFICATION_MODE_NONE = 1
    }
}
