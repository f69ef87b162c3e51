package com.meetme.broadcast.sources

import android.graphics.Bitmap
import unnamed.ou8

internal open class TextBitmapVideoSourceInternal(
    internal val textData: TextData,
    frameDelayMs: Long = 3_000L
) : BitmapVideoSourceInternal(frameDelayMs) {
    /**
     * Draws the text onto every emitted bitmap, all with the same textData.
     */
    override fun transformBitmap(bitmap: ou8<Bitmap>): ou8<Bitmap> =
        bitmap.map(TextBitmapTransformer(textData))
}
