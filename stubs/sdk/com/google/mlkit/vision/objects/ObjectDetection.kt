// Stand-in for the ML Kit object detection SDK, which can't be reached here (no on-device model): the detector finds no object, its Task completes with an empty list.
package com.google.mlkit.vision.objects

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions

object ObjectDetection {
    @JvmStatic
    fun getClient(options: ObjectDetectorOptions): ObjectDetector = ObjectDetector(options)
}

class ObjectDetector internal constructor(val options: ObjectDetectorOptions) {

    fun process(image: InputImage): Task<List<DetectedObject>> =
        TaskCompletionSource<List<DetectedObject>>().apply { setResult(emptyList()) }.task
}

class DetectedObject(val boundingBox: Rect)
