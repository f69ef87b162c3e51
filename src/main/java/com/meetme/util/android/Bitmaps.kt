/*
 * Halves the bitmap step by step until one more halving would go past the target, then applies the
 * exact remaining scale. The width and height scales are computed separately, so the aspect ratio
 * is not kept.
 */
package com.meetme.util.android

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * Performs a progressive downscaling of a bitmap. This has more overhead than downscaling just
 * once, but results in better quality output.
 */
fun Bitmap.downscaleSmoothing(desiredWidth: Int, desiredHeight: Int): Bitmap {
    if (
        this.width <= desiredWidth &&
        this.height <= desiredHeight
    ) {
        // The receiver itself is returned, not a copy, and it is not recycled.
        return this
    }

    var ratioMatrix = Matrix().apply { setScale(0.5f, 0.5f) }
    var source = this

    while (true) {
        val sourceWidth = source.width
        val sourceHeight = source.height

        val xScale = desiredWidth.toFloat() / sourceWidth.toFloat()
        val yScale = desiredHeight.toFloat() / sourceHeight.toFloat()
        // 1000x800 to 200x200 gives 0.2 and 0.25, so the bitmap is halved to 500x400. That gives
        // 0.4 and 0.5, so the final step scales exactly to 200x200.
        val isClosestYet = xScale >= 0.5f || yScale >= 0.5f

        if (isClosestYet) {
            ratioMatrix = Matrix().apply {
                setScale(xScale, yScale)
            }
        }

        val target = Bitmap.createBitmap(
            source, 0, 0, sourceWidth, sourceHeight, ratioMatrix, true)
        // Every intermediate is recycled, including the receiver, so the caller's original bitmap
        // is unusable after a downscale.
        source.recycle()
        source = target

        if (isClosestYet) {
            break
        }
    }

    return source
}
