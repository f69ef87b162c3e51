/*
 * Turns a bitmap into the engine's image track. Each assignment to bitmap runs the value through
 * the text transformer and signals a subject. After initialize, each signal writes the current
 * bitmap to a private PNG file and enables the engine's image source on that path at fps. release
 * disposes the subscription and turns the image source off.
 */
package com.meetme.broadcast.sources

import android.content.Context
import android.graphics.Bitmap
import com.meetme.broadcast.remote.RemoteVideoSource
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.ImageTrackOptions
import javax.microedition.khronos.egl.EGLContext
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

internal class InternalImageSource(
    textData: TextData,
    private val context: Context,
    private val fps: Int
) : RemoteVideoSource {
    private val transformer = TextBitmapTransformer(textData)
    private val subject = BehaviorSubject.create<Unit>()
    /**
     * Assigning null stores null and still signals, and the pipeline then emits nothing, so no
     * file is written.
     */
    internal var bitmap: Bitmap? = null
        set(value) {
            field = value?.let(transformer)
            subject.onNext(Unit)
        }
    private val disposables = CompositeDisposable()
    override fun initialize(engine: RtcEngine) {
        // The BehaviorSubject replays its last signal, so a bitmap set before initialize is still
        // handled. switchMap drops an older pending write when a newer signal arrives.
        val d = subject.switchMap {
            bitmap?.let { Observable.just(it) }?.observeOn(Schedulers.io()) ?: Observable.empty()
        }.map { bitmap ->
            context.openFileOutput("temp.png", Context.MODE_PRIVATE).use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 75, it)
                context.getFileStreamPath("temp.png")
            }
        }.subscribe { file ->
            engine.enableVideoImageSource(true, ImageTrackOptions(file.absolutePath, fps))
        }
        disposables.add(d)
    }

    override fun sendFrame(
        oesTextureId: Int,
        frameWidth: Int,
        frameHeight: Int,
        rotation: Int,
        facing: Int,
        transformMatrix: FloatArray,
        eglContext: EGLContext,
        timestamp: Long,
        backImage: ByteArray?
    ): Unit = TODO("not implemented")

    override fun release(engine: RtcEngine) {
        disposables.dispose()
        engine.enableVideoImageSource(false, null)
    }
}
