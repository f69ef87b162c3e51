/*
 * Fans one engine video-frame observer out to a set of registered observers. Captured frames go to
 * every observer, and the result is true when any of them returns true, or when none are
 * registered; pre-encode, media-player and render frames all return false. Mirror and rotation are
 * reported as applied if any observer applies them, and camera changes reach the observers that
 * also listen for them. Observers that implement Listener are told when they are registered or
 * unregistered.
 */
package com.meetme.broadcast.sources

import com.meetme.broadcast.BroadcastUtils

import io.agora.base.VideoFrame
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.IVideoFrameObserver

import java.util.concurrent.CopyOnWriteArraySet

internal class CompositeVideoFrameObserver : IVideoFrameObserver, CameraChangeListener {

    interface Listener {
        fun onRegistered() = Unit
        fun onUnregistered() = Unit
    }

    /**
     * A copy-on-write set lets observers be added or removed while a frame is being dispatched,
     * and ignores duplicates.
     */
    private val observers = CopyOnWriteArraySet<IVideoFrameObserver>()

    override fun getVideoFormatPreference(): Int {
        return IVideoFrameObserver.VIDEO_PIXEL_DEFAULT
    }

    override fun getMirrorApplied(): Boolean {
        return observers.any { it.mirrorApplied }
    }

    override fun getRotationApplied(): Boolean {
        return observers.any { it.rotationApplied }
    }

    override fun getVideoFrameProcessMode(): Int {
        return IVideoFrameObserver.PROCESS_MODE_READ_WRITE
    }

    override fun getObservedFramePosition(): Int {
        return IVideoFrameObserver.POSITION_POST_CAPTURER
    }

    override fun onCaptureVideoFrame(sourceType: Int, videoFrame: VideoFrame): Boolean {
        // map rather than any, so every observer sees the frame even after one has returned true.
        val results = observers.map { it.onCaptureVideoFrame(sourceType, videoFrame) }
        // With no observers the result is true; with results [false, true] it is also true.
        val iterable = if (results.isEmpty()) listOf(true) else results
        return iterable.any { result -> result }
    }

    override fun onPreEncodeVideoFrame(sourceType: Int, videoFrame: VideoFrame?): Boolean {
        return false
    }

    override fun onMediaPlayerVideoFrame(videoFrame: VideoFrame?, mediaPlayerId: Int): Boolean {
        return false
    }

    override fun onRenderVideoFrame(
        channelId: String?,
        uid: Int,
        videoFrame: VideoFrame?
    ): Boolean {
        return false
    }

    fun registerObserver(observer: IVideoFrameObserver): Boolean {
        // A mismatch is only logged; the observer is still added.
        if (videoFormatPreference != observer.videoFormatPreference) {
            BroadcastUtils.errorWithTag(
                "VideoFrameObservers",
                "registered observer has a different video format preference: ${observer.videoFormatPreference}"
            )
        }

        // onRegistered fires even when add returns false because the observer was already present.
        return observers.add(observer).also {
            (observer as? Listener)?.onRegistered()
        }
    }

    fun unregisterObserver(observer: IVideoFrameObserver): Boolean {
        // onUnregistered fires even when the observer was not registered.
        return observers.remove(observer).also {
            (observer as? Listener)?.onUnregistered()
        }
    }

    override fun onCameraChange(cameraConfiguration: CameraCapturerConfiguration?) {
        observers.filterIsInstance<CameraChangeListener>()
            .forEach { it.onCameraChange(cameraConfiguration) }
    }
}
