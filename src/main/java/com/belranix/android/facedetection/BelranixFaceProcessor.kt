package com.belranix.android.facedetection

import android.graphics.Bitmap
import android.media.FaceDetector

import com.selvetor.facedetection.FaceDetectionImage
import com.selvetor.facedetection.FaceProcessor

/**
 * Finds the faces in an image with the platform's face detector. A face counts when the detector
 * is confident enough; its size is the distance between the eyes relative to the image's width.
 */
class BelranixFaceProcessor(private val debugging: Boolean) : FaceProcessor {

    /** The relative sizes (eye distance / image width) of the faces found, largest first. */
    fun detectFaces(image: FaceDetectionImage): List<Float> {
        // the platform detector wants RGB_565 and an even width
        val source = image.source
        val width = source.width - source.width % 2
        if (width <= 0 || source.height <= 0) {
            return emptyList()
        }
        val bitmap = source.copy(Bitmap.Config.RGB_565, false)
        val input = if (bitmap.width == width) bitmap else Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.height)
        val faces = arrayOfNulls<FaceDetector.Face>(MAX_FACES)
        val found = FaceDetector(width, input.height, MAX_FACES).findFaces(input, faces)
        val sizes = faces.take(found)
            .filterNotNull()
            .filter { it.confidence() >= MIN_CONFIDENCE }
            .map { it.eyesDistance() / width }
            .sortedDescending()
        if (debugging) {
            android.util.Log.v(TAG, "faces found: $found, counted: ${sizes.size}")
        }
        return sizes
    }

    private companion object {
        const val TAG = "BelranixFaceProcessor"
        const val MAX_FACES = 5
        const val MIN_CONFIDENCE = FaceDetector.Face.CONFIDENCE_THRESHOLD
    }
}
