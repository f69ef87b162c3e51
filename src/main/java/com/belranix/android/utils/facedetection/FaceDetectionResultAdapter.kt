package com.belranix.android.utils.facedetection

import com.belranix.android.facedetection.ImageVerificationResults

/**
 * A photo passes the face check when it shows a face large enough to count.
 */
class FaceDetectionResultAdapter {

    fun map(results: ImageVerificationResults): SimplifiedFaceDetectionResult =
        SimplifiedFaceDetectionResult(results.hasUsableFace, results)
}
