/*
 * Builds the background image by drawing text data onto the bitmap passed to setBitmap, saving it
 * as a private PNG, and exposing that file as ImageOptions through the options Maybe. The Maybe
 * emits at most once, and the first setBitmap call decides whether an image or nothing is
 * produced.
 */
package com.meetme.broadcast.service

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.CallSuper
import com.meetme.broadcast.sources.TextData
import com.meetme.broadcast.sources.applyTextData
import io.reactivex.subjects.MaybeSubject
import kotlin.io.use
import io.reactivex.schedulers.Schedulers
import io.reactivex.Maybe

abstract class ImageTransformBackgroundManager(context: Context, tempFileName: String = "agora.temp.png", fps: Int = 1, pngQuality: Int = 75) : ProcessImageBackgroundManager() {

    private val subject = MaybeSubject.create<Bitmap>()

    final override val options: Maybe<ImageOptions>

    init {
        options = subject.observeOn(Schedulers.io())
            .map { bitmap ->
                val transformedBitmap = applyTextData(bitmap, createTextData())
                // Write the transformed bitmap to a private temp file
                context.openFileOutput(tempFileName, Context.MODE_PRIVATE).use { fos ->
                    transformedBitmap.compress(Bitmap.CompressFormat.PNG, pngQuality, fos)

                    // Just to make sure we cleanup any image resources created
                    transformedBitmap.recycle()
                }

                // Points at the file just written. Because the map step runs again for each
                // subscriber, each subscription re-renders and overwrites the same temp file.
                FileImageOptions(context.getFileStreamPath(tempFileName), fps)
            }
    }

    @CallSuper
    override fun dispose() {
        super.dispose()
        subject.value?.recycle()
    }

    /**
     * A null bitmap completes the Maybe with no image. Calls made after the subject has terminated
     * are ignored.
     */
    fun setBitmap(bitmap: Bitmap?) {
        when {
            (bitmap == null) -> subject.onComplete()
            else -> subject.onSuccess(bitmap)
        }
    }

    abstract fun createTextData(): TextData
}
