/*
 * Pixelates captured camera frames by overwriting each square block of the luma plane with a
 * single sample, leaving the colour planes untouched. The engine calls onCaptureVideoFrame for
 * each captured frame. The shared radius field is the only state: zero turns the effect off, and
 * any other value sets the block edge in samples. The frame is converted to I420 so the luma bytes
 * can be edited through the buffer's dataY. The other callbacks only return fixed answers and do
 * no frame work.
 */
package com.meetme.pixelation

import io.agora.base.VideoFrame
import io.agora.rtc2.video.IVideoFrameObserver

object PixelationFrameObserver : IVideoFrameObserver {

    /**
     * Block edge in luma samples. Zero skips all work. A negative value still converts the frame
     * but leaves its loops empty, so nothing changes.
     */
    var radius: Int = 0

    override fun onCaptureVideoFrame(sourceType: Int, videoFrame: VideoFrame?): Boolean {
        videoFrame?.let { frame ->
            val radius = this.radius
            if (radius != 0) {
                val i420Buffer = frame.buffer.toI420()
                val height = i420Buffer.height
                val stride = i420Buffer.strideY
                val dataY = i420Buffer.dataY
                // Copies the top-left luma sample of each radius x radius block over the whole block
                for (row in 0 until kotlin.math.ceil(height / radius.toFloat()).toInt()) {
                    // Columns span the stride, not the width, so row padding is pixelated too.
                    // With radius 4 and stride 10 there are ceil(2.5) = 3 block columns.
                    for (col in 0 until kotlin.math.ceil(stride / radius.toFloat()).toInt()) {
                        val pixelStart = row * radius * stride + (col * radius)
                        for (r in 0 until radius) {
                            for (c in 0 until radius) {
                                val rowOffset = r * stride
                                val targetPixel = pixelStart + rowOffset + c
                                // The first test stops the last block rows from running past the
                                // plane. The second stops a block from wrapping into the next row:
                                // with stride 10, col 2 and c 2, 8 + 2 = 10 is skipped.
                                if (targetPixel < dataY.limit() && col * radius + c < stride) {
                                    dataY.put(targetPixel, dataY[pixelStart])
                                }
                            }
                        }
                    }
                }
                // A new buffer from the conversion has to be put into the frame so the edited
                // pixels go on. Otherwise the edit was made in place, and only the handle returned
                // by toI420 is released.
                if (i420Buffer != frame.buffer) {
                    frame.replaceBuffer(i420Buffer, frame.rotation, frame.timestampNs)
                } else {
                    i420Buffer.release()
                }
            }
        }
        return true
    }

    override fun getMirrorApplied(): Boolean = false
    override fun getObservedFramePosition(): Int = 1
    override fun getRotationApplied(): Boolean = false
    override fun onMediaPlayerVideoFrame(videoFrame: VideoFrame?, mediaPlayerId: Int): Boolean = false
    override fun onPreEncodeVideoFrame(sourceType: Int, videoFrame: VideoFrame?): Boolean = false
    override fun onRenderVideoFrame(channelId: String?, uid: Int, videoFrame: VideoFrame?): Boolean = false
    override fun getVideoFrameProcessMode(): Int = 1
    override fun getVideoFormatPreference(): Int = 0
}
