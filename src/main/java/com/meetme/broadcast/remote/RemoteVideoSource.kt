package com.meetme.broadcast.remote

import io.agora.rtc2.RtcEngine
import javax.microedition.khronos.egl.EGLContext

/**
 * A source of the local video that the engine publishes (the camera, a still image, a bitmap):
 * set up on the engine when it becomes the current source and released when replaced.
 */
interface RemoteVideoSource {

    fun initialize(engine: RtcEngine)

    fun release(engine: RtcEngine)

    /**
     * Pushes one camera frame (an OES texture) to the engine, for sources that publish frames
     * themselves.
     */
    fun sendFrame(
        oesTextureId: Int,
        frameWidth: Int,
        frameHeight: Int,
        rotation: Int,
        facing: Int,
        transformMatrix: FloatArray,
        eglContext: EGLContext,
        timestamp: Long,
        backImage: ByteArray?,
    )
}
