/*
 * Draws TextData onto a bitmap. It picks a mutable ARGB_8888 target, optionally tints it, lays out
 * wrapped text and places it by fractional offsets within the free space.
 */
@file:JvmName("TextBitmapVideoSourceKt")

package com.meetme.broadcast.sources

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.PorterDuff
import android.text.StaticLayout
import android.text.TextPaint

fun applyTextData(bitmap: Bitmap, textData: TextData): Bitmap {
    // An input that is already mutable ARGB_8888 is drawn on in place. Otherwise a copy is drawn
    // on and returned, and the input is left unchanged.
    val target = when {
        bitmap.isMutable && bitmap.config == Bitmap.Config.ARGB_8888 -> bitmap
        else -> bitmap.copy(Bitmap.Config.ARGB_8888, true) ?: throw IllegalArgumentException("Unable to create a Mutable/ARGB_8888 Bitmap")
    }
    val canvas = Canvas(target)
    // SRC_ATOP tints only pixels that are already non-transparent.
    textData.bitmapOverlayColor?.let { color ->
        canvas.drawColor(color, PorterDuff.Mode.SRC_ATOP)
    }

    val paint = TextPaint(ANTI_ALIAS_FLAG)
    paint.color = textData.color
    paint.textSize = textData.textSizePx

    // Padding narrows only the wrap width. The leftover width is then split by xPosition, so 0.5
    // centers the block.
    val textLayoutWidth = canvas.width - textData.padding
    val layout = StaticLayout(
        textData.text,
        paint,
        textLayoutWidth,
        textData.alignment,
        1F,
        0F,
        false
    )

    // With a 1000-pixel-tall bitmap, 200-pixel-tall text and yPosition 0.25, the text starts at y
    // = 200.
    val startingOffsetY = (target.height - layout.height) * textData.yPosition
    val offsetX = (target.width - textLayoutWidth) * textData.xPosition

    val saveCount = canvas.save()
    canvas.translate(offsetX, startingOffsetY)
    layout.draw(canvas)
    canvas.restoreToCount(saveCount)
    return target
}
