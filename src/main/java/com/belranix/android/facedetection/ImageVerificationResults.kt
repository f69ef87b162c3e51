package com.belranix.android.facedetection

/**
 * What the face check found in one image: how many faces, the largest one's size (eye distance
 * relative to the image's width), and whether the result blocks the photo (no face at all) or
 * only warns (faces too small to count).
 */
data class ImageVerificationResults(
    val source: String,
    val faceCount: Int,
    val largestFace: Float
) {
    val hasUsableFace: Boolean
        get() = faceCount > 0 && largestFace >= MIN_FACE_SIZE

    val isBlocking: Boolean
        get() = faceCount == 0

    companion object {
        /** A face smaller than this share of the image's width is too small to count. */
        const val MIN_FACE_SIZE = 0.05f
    }
}
