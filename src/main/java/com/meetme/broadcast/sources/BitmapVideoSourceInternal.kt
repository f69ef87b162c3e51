/*
 * Turns the latest bitmap into raw RGBA frames and pushes them to an RtcEngine as an external
 * video source. setBitmap feeds a BehaviorSubject; on the io scheduler each bitmap goes through
 * transformBitmap, its size is stored in width and height, and its pixels are copied into a byte
 * array that is re-emitted on a timer. initialize subscribes, switches the channel from the camera
 * track to the custom track, and pushes each frame on the main thread. Disposing the subscription
 * switches back to the camera, and release also completes the subject, so the instance produces no
 * frames afterwards.
 */
package com.meetme.broadcast.sources

import android.graphics.Bitmap

import com.meetme.broadcast.remote.RemoteVideoSource

import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.AgoraVideoFrame

import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

import javax.microedition.khronos.egl.EGLContext

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

open class BitmapVideoSourceInternal(
    private val frameDelayMs: Long = 3000,
) : RemoteVideoSource {
    /**
     * Starts with EMPTY, so no frame is built until setBitmap supplies a bitmap; a new subscriber
     * gets only the latest value.
     */
    private val bitmapSubject = BehaviorSubject.createDefault(BitmapOptional.EMPTY)
    /**
     * switchMap drops any bitmap still being converted when a newer one arrives.
     */
    private val bitmapFrames = bitmapSubject
        .observeOn(Schedulers.io())
        .switchMap { option ->
            if (!option.hasValue) {
                // An empty option yields no bytes, so no new frame is built for it.
                Observable.empty()
            } else {
                Observable.just(option.requireValue)
                    .compose(::transformBitmap)
                    .map { bitmap ->
                        width = bitmap.width
                        height = bitmap.height
                        // byteCount sizes the buffer to the whole pixel data, so a 100x50 bitmap
                        // at 4 bytes per pixel gives a 20000-byte array.
                        ByteBuffer.allocate(bitmap.byteCount).also { buffer ->
                            bitmap.copyPixelsToBuffer(buffer)
                        }.array()
                    }
            }
        }
        // Emit the frame at once, again after 100 ms, then every frameDelayMs
        .switchMap { bytes ->
            Observable.concat(
                Observable.just(bytes),
                Observable.just(bytes).delay(100, TimeUnit.MILLISECONDS),
                Observable.interval(frameDelayMs, TimeUnit.MILLISECONDS).map { bytes },
            )
        }

    /**
     * Both stay 0 until the first bitmap has been converted.
     */
    internal var width = 0
    internal var height = 0

    override fun initialize(engine: RtcEngine) {
        val options = ChannelMediaOptions()
        // The subscription is kept so release can dispose it, which runs the doOnDispose block
        // below.
        frameDisposable = bitmapFrames
            .map { bytes ->
                AgoraVideoFrame().also { frame ->
                    frame.buf = bytes
                    frame.format = AgoraVideoFrame.FORMAT_RGBA
                    frame.height = height
                    frame.stride = width
                    // The timestamp is the push time, so a repeated bitmap gets a new one on each
                    // emission.
                    frame.timeStamp = System.currentTimeMillis()
                }
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Runs before the first frame, so the engine is already using the custom track and
                // external source when pushing starts.
                options.publishCameraTrack = false
                options.publishCustomVideoTrack = true
                engine.updateChannelMediaOptions(options)
                engine.setExternalVideoSource(
                    true,
                    false,
                    Constants.ExternalVideoSourceType.VIDEO_FRAME
                )
            }
            .doOnDispose {
                // Puts the camera track back once frames stop.
                options.publishCameraTrack = true
                options.publishCustomVideoTrack = false
                release(engine)
                engine.updateChannelMediaOptions(options)
            }.subscribe {
                engine.pushExternalVideoFrame(it)
            }
    }

    /**
     * Completing the subject is final: a later setBitmap is ignored and a new initialize
     * subscription gets only completion, so this instance cannot push frames again.
     */
    override fun release(engine: RtcEngine) {
        engine.setExternalVideoSource(
            false,
            false,
            Constants.ExternalVideoSourceType.VIDEO_FRAME
        )
        engine.enableLocalVideo(true)
        bitmapSubject.onNext(BitmapOptional.EMPTY)
        bitmapSubject.onComplete()
        frameDisposable?.dispose()
        frameDisposable = null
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
    ) {
        TODO("not implemented")
    }

    /**
     * Null while not initialized and again after release.
     */
    private var frameDisposable: Disposable? = null

    /**
     * A null bitmap becomes EMPTY, since the subject carries only non-null values.
     */
    fun setBitmap(bitmap: Bitmap?) {
        if (bitmap == null) {
            bitmapSubject.onNext(BitmapOptional.EMPTY)
        } else {
            bitmapSubject.onNext(BitmapOptional(bitmap))
        }
    }

    /**
     * Hook for subclasses to change the bitmap stream before pixels are copied; it runs on the io
     * scheduler and returns the stream unchanged by default.
     */
    protected open fun transformBitmap(bitmap: Observable<Bitmap>) = bitmap
}
