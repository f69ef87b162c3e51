package com.belranix.android.utils.facedetection

import com.belranix.android.facedetection.ImageVerificationResults

/**
 * A face check's outcome for the screens: passed or not, with the full results.
 */
data class SimplifiedFaceDetectionResult(
    val passed: Boolean,
    val results: ImageVerificationResults
)
