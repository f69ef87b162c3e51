package com.selvetor.facedetection.sources

import com.selvetor.facedetection.FaceDetectionImage
import io.reactivex.Single

/**
 * Where an image for face detection comes from (a file, a url, a picked photo); [load] reads it
 * when subscribed to.
 */
interface FaceDetectionSource {
    fun load(): Single<FaceDetectionImage>
}
