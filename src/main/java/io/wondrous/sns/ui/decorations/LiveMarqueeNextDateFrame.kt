/*
 * Draws straight onto the canvas from the tile's edges. The frame drawable is stretched past each
 * edge by the frame's offset, and the label is drawn as text at the bottom center. The paint and
 * the padding are worked out once, in the constructor.
 */
package io.wondrous.sns.ui.decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The decoration of a game's marquee tile: [frame] around the tile and [label] centered at its
 * bottom, in [labelColor].
 */
open class LiveMarqueeNextDateFrame(
    context: Context,
    @ColorRes labelColor: Int,
    private val label: String,
    private val frame: DrawDecorationFrame
) : DrawDecorationStrategy {

    private val labelPaint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
        color = ContextCompat.getColor(context, labelColor)
        // scaledDensity includes the user's font scale, so 10 sp at a scaledDensity of 3 gives 30
        // pixels.
        textSize = context.resources.displayMetrics.scaledDensity * LABEL_TEXT_SIZE_SP
    }

    private val labelBottomPadding = context.resources.displayMetrics.density * LABEL_BOTTOM_PADDING_DP

    override fun drawFrame(child: View, canvas: Canvas) {
        // Without a drawable no frame is drawn, and the label can still be drawn.
        val drawable = frame.drawable ?: return
        drawable.level = frame.level
        drawable.setBounds(
            child.left - frame.offset,
            child.top - frame.offset,
            child.right + frame.offset,
            child.bottom + frame.offset
        )
        drawable.draw(canvas)
    }

    override fun drawLabel(child: View, canvas: Canvas) {
        // The y coordinate is the text's baseline, so descenders reach below it. The x coordinate
        // is the tile's center because the paint is aligned to CENTER.
        canvas.drawText(label, (child.left + child.right) / 2f, child.bottom - labelBottomPadding, labelPaint)
    }

    private companion object {
        const val LABEL_TEXT_SIZE_SP = 10f
        const val LABEL_BOTTOM_PADDING_DP = 6f
    }
}
