/*
 * Provides a single shared video source that publishes the device camera. initialize turns off the
 * external frame source and publishes the camera track instead of the custom track; release stops
 * publishing both.
 */
package com.meetme.broadcast.sources

import com.meetme.broadcast.remote.RemoteVideoSource

import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine

import javax.microedition.khronos.egl.EGLContext

internal object DefaultCameraSource : VideoSourceWrapper {

    override val agoraSource: RemoteVideoSource = object : RemoteVideoSource {
        override fun initialize(engine: RtcEngine) {
            val mediaOptions = ChannelMediaOptions()
            mediaOptions.publishCameraTrack = true
            mediaOptions.publishCustomVideoTrack = false

            // Clears an external source such as the one BitmapVideoSourceInternal enables, so the
            // engine no longer expects pushed frames.
            engine.setExternalVideoSource(
                false,
                false,
                Constants.ExternalVideoSourceType.VIDEO_FRAME
            )
            engine.updateChannelMediaOptions(mediaOptions)
        }

        override fun release(engine: RtcEngine) {
            // A fresh options object is sent each time, with only the two publish flags set.
            val mediaOptions = ChannelMediaOptions()
            mediaOptions.publishCustomVideoTrack = false
            // Unlike disposal in BitmapVideoSourceInternal, this leaves no video track published.
            mediaOptions.publishCameraTrack = false
            engine.updateChannelMediaOptions(mediaOptions)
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

    }
}
