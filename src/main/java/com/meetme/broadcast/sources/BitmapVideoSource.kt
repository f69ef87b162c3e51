/*
 * Wraps a BitmapVideoSourceInternal as its agoraSource and forwards bitmaps to it.
 */
package com.meetme.broadcast.sources

import android.graphics.Bitmap

import com.meetme.broadcast.remote.RemoteVideoSource

@Deprecated("Replace with ProcessImageBackgroundManager")
open class BitmapVideoSource(frameDelayMs: Long = 3000) : VideoSourceWrapper {

    override val agoraSource: RemoteVideoSource = BitmapVideoSourceInternal(frameDelayMs)

    /**
     * The safe cast makes this a no-op if a subclass overrides agoraSource with another type.
     */
    fun setBitmap(bitmap: Bitmap?) {
        (agoraSource as? BitmapVideoSourceInternal)?.setBitmap(bitmap)
    }
}
