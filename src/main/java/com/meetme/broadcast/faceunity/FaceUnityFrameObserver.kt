/*
 * The engine calls onCaptureVideoFrame right after capture, in read-write mode. The frame is
 * converted to I420 and its Y, U and V planes are copied into one tight array with the stride
 * padding left out. That array goes to the shared FaceUnityRenderer, and the image it returns is
 * copied back plane by plane in the same order. onCameraChange passes the camera direction to the
 * same renderer, and the other frame callbacks return false.
 */
package com.meetme.broadcast.faceunity

import com.meetme.broadcast.sources.CameraChangeListener
import io.agora.base.VideoFrame
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.IVideoFrameObserver
import java.nio.ByteBuffer
import unnamed.FaceUnityRenderer

/**
 * Runs each captured camera frame through the FaceUnity renderer (face effects, tracking) and
 * writes the rendered image back into the frame before it is encoded. Frames pass unchanged while
 * the renderer is not initialized or returns no image.
 */
class FaceUnityFrameObserver : IVideoFrameObserver, CameraChangeListener {

    /**
     * Every path returns true, so the engine keeps the frame whether or not it was edited.
     */
    override fun onCaptureVideoFrame(sourceType: Int, videoFrame: VideoFrame?): Boolean {
        val frame = videoFrame ?: return true
        val renderer = FaceUnityRenderer.getInstance()
        if (!renderer.isInitialized) return true

        val buffer = frame.buffer.toI420()
        val width = buffer.width
        val height = buffer.height
        // Chroma planes are half size, rounded up: a width of 641 gives 321.
        val chromaWidth = (width + 1) / 2
        val chromaHeight = (height + 1) / 2
        // For example, 640x480 gives 307200 Y bytes plus 2 * 320 * 240 = 153600 chroma bytes,
        // 460800 in all.
        val data = ByteArray(width * height + 2 * chromaWidth * chromaHeight)
        var offset = readPlane(buffer.dataY, buffer.strideY, width, height, data, 0)
        offset = readPlane(buffer.dataU, buffer.strideU, chromaWidth, chromaHeight, data, offset)
        readPlane(buffer.dataV, buffer.strideV, chromaWidth, chromaHeight, data, offset)

        // The image is taken from the pair's second value; anything other than a ByteArray gives
        // null.
        val image = renderer.renderBuffer(data, width, height, false).second as? ByteArray
        // A shorter image would run past its end in writePlane, so the frame is left as captured.
        if (image != null && image.size >= data.size) {
            var read = writePlane(image, 0, buffer.dataY, buffer.strideY, width, height)
            read = writePlane(image, read, buffer.dataU, buffer.strideU, chromaWidth, chromaHeight)
            writePlane(image, read, buffer.dataV, buffer.strideV, chromaWidth, chromaHeight)
        }
        // A converted buffer must be put back into the frame, or the edits never leave here.
        if (buffer !== frame.buffer) {
            // Rotation and timestamp are carried over unchanged.
            frame.replaceBuffer(buffer, frame.rotation, frame.timestampNs)
        } else {
            // The frame already holds this buffer, so the edits are in place and only this handle
            // is released.
            buffer.release()
        }
        return true
    }

    /**
     * Copies one plane row by row, skipping stride padding, and returns offset + width * height so
     * the next plane follows on.
     */
    private fun readPlane(plane: ByteBuffer, stride: Int, width: Int, height: Int, out: ByteArray, offset: Int): Int {
        var position = offset
        for (row in 0 until height) {
            for (col in 0 until width) {
                out[position++] = plane.get(row * stride + col)
            }
        }
        return position
    }

    /**
     * The reverse of readPlane: it writes width * height bytes into the strided plane and returns
     * the next read position.
     */
    private fun writePlane(image: ByteArray, offset: Int, plane: ByteBuffer, stride: Int, width: Int, height: Int): Int {
        var position = offset
        for (row in 0 until height) {
            for (col in 0 until width) {
                plane.put(row * stride + col, image[position++])
            }
        }
        return position
    }

    override fun onCameraChange(cameraConfiguration: CameraCapturerConfiguration?) {
        cameraConfiguration ?: return
        FaceUnityRenderer.getInstance().onCameraChanged(cameraConfiguration.getCameraDirection())
    }

    override fun getMirrorApplied(): Boolean = false
    /**
     * Frames are seen straight after capture, before any effect or encoding.
     */
    override fun getObservedFramePosition(): Int = IVideoFrameObserver.POSITION_POST_CAPTURER
    override fun getRotationApplied(): Boolean = false
    override fun onMediaPlayerVideoFrame(videoFrame: VideoFrame?, mediaPlayerId: Int): Boolean = false
    override fun onPreEncodeVideoFrame(sourceType: Int, videoFrame: VideoFrame?): Boolean = false
    override fun onRenderVideoFrame(channelId: String?, uid: Int, videoFrame: VideoFrame?): Boolean = false
    override fun getVideoFrameProcessMode(): Int = IVideoFrameObserver.PROCESS_MODE_READ_WRITE
    override fun getVideoFormatPreference(): Int = IVideoFrameObserver.VIDEO_PIXEL_DEFAULT
}
