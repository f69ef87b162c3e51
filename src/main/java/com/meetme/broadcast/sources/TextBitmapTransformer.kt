/*
 * Wraps applyTextData as a plain function so one TextData can be mapped over bitmaps.
 */
package com.meetme.broadcast.sources

import android.graphics.Bitmap

internal class TextBitmapTransformer(private val textData: TextData) : (Bitmap) -> Bitmap {
    override fun invoke(it: Bitmap): Bitmap = applyTextData(it, textData)
}
