package com.selvetor.facedetection.sources

import com.selvetor.facedetection.FaceDetectionImage
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsImageLoader

/**
 * An image downloaded from [url] with the image loader, on the io scheduler.
 */
class FaceDetectionUrlSource(
    private val imageLoader: SnsImageLoader,
    private val url: String,
) : FaceDetectionSource {

    override fun load(): Single<FaceDetectionImage> =
        Single.fromCallable { FaceDetectionImage(imageLoader.getImageBlocking(url)) }
            .subscribeOn(Schedulers.io())
}
