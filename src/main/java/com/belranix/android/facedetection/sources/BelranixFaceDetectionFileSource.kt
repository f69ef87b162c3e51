/*
 * Wraps a local image file as a face detection source; load() defers decoding until subscription,
 * turns the file into a file Uri and wraps the bitmap in a FaceDetectionImage.
 */
package com.belranix.android.facedetection.sources

import android.content.Context
import android.net.Uri

import com.selvetor.facedetection.FaceDetectionImage
import com.selvetor.facedetection.sources.FaceDetectionSource

import java.io.File

import unnamed.ImageUtils
import io.reactivex.Single

class BelranixFaceDetectionFileSource(private val context: Context, private val file: File) : FaceDetectionSource {

    override fun load(): Single<FaceDetectionImage> {
        return Single.fromCallable {
            val bitmap = ImageUtils.loadUri(Uri.fromFile(file))
            // A null bitmap throws here inside fromCallable, so subscribers get it as an error.
            FaceDetectionImage(source = bitmap!!)
        }
    }
}
