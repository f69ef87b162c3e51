/*
 * Immutable settings for a text overlay: text, color, size in pixels, padding, alignment, x and y
 * placement as fractions from 0 to 1, and an optional tint over the bitmap.
 */
package com.meetme.broadcast.sources

import android.graphics.Color
import android.text.Layout
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

data class TextData(
    val text: CharSequence,
    @ColorInt
    val color: Int = Color.WHITE,
    val textSizePx: Float = 18F,
    val padding: Int = 0,
    val alignment: Layout.Alignment = Layout.Alignment.ALIGN_CENTER,
    @FloatRange(from = 0.0, to = 1.0)
    val xPosition: Float = 0.5f,
    @FloatRange(from = 0.0, to = 1.0)
    val yPosition: Float = 0.25f,
    @ColorInt
    val bitmapOverlayColor: Int? = null
)
