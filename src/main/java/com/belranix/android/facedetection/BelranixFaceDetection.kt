package com.belranix.android.facedetection

import com.selvetor.facedetection.sources.FaceDetectionSource
import com.selvetor.facedetection.sources.FaceDetectionUrlSource

import io.reactivex.Single
import io.wondrous.sns.SnsImageLoader

import javax.inject.Inject

/**
 * The face check of profile photos: loads the image (from its url or another source) and looks
 * for faces in it. [source] names where the check runs ("existingProfilePhotos", an upload...).
 */
class BelranixFaceDetection @Inject constructor(
    private val imageLoader: SnsImageLoader,
    private val processor: BelranixFaceProcessor
) {

    fun verifyImage(url: String, source: String): Single<ImageVerificationResults> =
        verifyImage(FaceDetectionUrlSource(imageLoader, url), source)

    fun verifyImage(imageSource: FaceDetectionSource, source: String): Single<ImageVerificationResults> =
        imageSource.load().map { image ->
            val faces = processor.detectFaces(image)
            ImageVerificationResults(source, faces.size, faces.firstOrNull() ?: 0f)
        }
}
