/*
 * Overrides the bitmap stream transform so that the text data is drawn onto every emitted bitmap.
 */
package com.meetme.broadcast.sources

import android.graphics.Bitmap
import io.reactivex.Observable

internal open class TextBitmapVideoSourceInternal(
    internal val textData: TextData,
    frameDelayMs: Long = 3_000L
) : BitmapVideoSourceInternal(frameDelayMs) {
    override fun transformBitmap(bitmap: Observable<Bitmap>): Observable<Bitmap> =
        bitmap.map(TextBitmapTransformer(textData))
}
