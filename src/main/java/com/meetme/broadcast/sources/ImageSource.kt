/*
 * Wraps an InternalImageSource built from text, a context and a frame rate, defaulting to 1, and
 * lets callers set its bitmap.
 */
package com.meetme.broadcast.sources

import android.content.Context
import android.graphics.Bitmap

import com.meetme.broadcast.remote.RemoteVideoSource

class ImageSource(
    textData: TextData,
    context: Context,
    fps: Int = 1
) : VideoSourceWrapper {
    private val source = InternalImageSource(textData, context, fps)
    override val agoraSource: RemoteVideoSource = source

    /**
     * Lets plain text be passed directly by wrapping it in TextData.
     */
    constructor(text: CharSequence, context: Context, fps: Int = 1) : this(TextData(text), context, fps)

    fun setBitmap(bitmap: Bitmap?) {
        source.bitmap = bitmap
    }
}
