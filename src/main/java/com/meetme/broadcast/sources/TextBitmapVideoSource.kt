/*
 * A bitmap video source that draws fixed text onto its frames. The remote side is an internal
 * source built from the same text data and frame delay.
 */
package com.meetme.broadcast.sources

import android.graphics.Color
import android.text.Layout
import androidx.annotation.ColorInt
import com.meetme.broadcast.remote.RemoteVideoSource

@Suppress("MemberVisibilityCanBePrivate")
open class TextBitmapVideoSource(textData: TextData, frameDelayMs: Long = 3_000L) :
    BitmapVideoSource(frameDelayMs) {
    /**
     * Gets the same frameDelayMs that is passed to the base class.
     */
    override val agoraSource: RemoteVideoSource = TextBitmapVideoSourceInternal(textData, frameDelayMs)

    /**
     * A convenience constructor whose parameters and defaults mirror TextData. It builds the
     * TextData in place.
     */
    constructor(
        text: CharSequence,
        @ColorInt
        color: Int = Color.WHITE,
        textSizePx: Float = 18F,
        padding: Int = 0,
        alignment: Layout.Alignment = Layout.Alignment.ALIGN_CENTER,
        xPosition: Float = 0.5f,
        yPosition: Float = 0.25f,
        @ColorInt
        bitmapOverlayColor: Int? = null,
        frameDelayMs: Long = 3_000L
    ) : this(
        TextData(
            text,
            color,
            textSizePx,
            padding,
            alignment,
            xPosition,
            yPosition,
            bitmapOverlayColor
        ), frameDelayMs
    )

}
