package com.selvetor.facedetection

import android.graphics.Bitmap

/**
 * An image to look for faces in.
 */
data class FaceDetectionImage(val source: Bitmap)
