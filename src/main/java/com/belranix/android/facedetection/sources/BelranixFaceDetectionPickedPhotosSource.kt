/*
 * Adapts a picked Picture for face detection by delegating to FaceDetectionUrlSource with the
 * picture's image URL and the injected image loader.
 */
package com.belranix.android.facedetection.sources

import android.content.Context

import com.belranix.android.connector.Picture
import com.selvetor.facedetection.FaceDetectionImage
import com.selvetor.facedetection.sources.FaceDetectionSource
import com.selvetor.facedetection.sources.FaceDetectionUrlSource

import io.wondrous.sns.SnsImageLoader

import io.reactivex.Single

class BelranixFaceDetectionPickedPhotosSource(
    private val context: Context,
    private val imageLoader: SnsImageLoader,
    private val picture: Picture
) : FaceDetectionSource {

    override fun load(): Single<FaceDetectionImage> {
        // The URL source is built inside flatMap, so a null imageUrl fails the Single at
        // subscription rather than when load() is called.
        return Single.just(picture).flatMap { FaceDetectionUrlSource(imageLoader, picture.imageUrl!!).load() }
    }
}
