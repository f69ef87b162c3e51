/*
 * Draws a rectangle with rounded corners, filled and outlined with separate diagonal linear
 * gradients. Both paints share a 32-pixel CornerPathEffect, so the square-cornered path is drawn
 * rounded. The path is inset by half the stroke width and both shaders span the bounds, so
 * onBoundsChange and setStroke rebuild them. draw paints the fill first and then the stroke on
 * top. Alpha and the colour filter act only on the fill.
 */
package io.wondrous.sns.views

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.CornerPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.IntRange

class GradientStrokeDrawable : Drawable() {

    private val cornerRadius: Float = 32f
    private var path = Path()
    private val strokePaint: Paint
    private val fillPaint: Paint
    @ColorInt
    private var strokeGradientColors = intArrayOf()
    @ColorInt
    private var fillGradientColors = intArrayOf()

    init {
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            pathEffect = CornerPathEffect(cornerRadius)
        }
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            pathEffect = CornerPathEffect(cornerRadius)
        }
    }

    /**
     * The gradient runs from the origin to the bottom-right corner of bounds. An empty array gives
     * no shader, so the paint draws with its plain colour.
     */
    private fun getShader(colors: IntArray): Shader? = if (colors.isNotEmpty()) {
        LinearGradient(
            0f, 0f, bounds.right.toFloat(), bounds.bottom.toFloat(),
            colors, null, Shader.TileMode.CLAMP
        )
    } else {
        null
    }

    private fun updateDrawingPath() {
        // Insetting by half the stroke keeps the whole stroke inside bounds. For example, a 4f
        // stroke on 0..100 bounds puts the corners at 2 and 98.
        val padding = strokePaint.strokeWidth / 2
        path = Path().apply {
            moveTo(bounds.left + padding, bounds.top + padding)
            lineTo(bounds.right - padding, bounds.top + padding)
            lineTo(bounds.right - padding, bounds.bottom - padding)
            lineTo(bounds.left + padding, bounds.bottom - padding)
        }
        path.close()
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, fillPaint)
        canvas.drawPath(path, strokePaint)
    }

    override fun getAlpha(): Int = fillPaint.alpha

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = when {
        // An xfermode can blend with what is beneath, so it is reported as translucent whatever
        // the alpha.
        fillPaint.xfermode != null -> PixelFormat.TRANSLUCENT
        fillPaint.alpha == 0 -> PixelFormat.TRANSPARENT
        fillPaint.alpha == 255 -> PixelFormat.OPAQUE
        else -> PixelFormat.TRANSLUCENT
    }

    /**
     * The shader end point and the path both depend on bounds, so both are rebuilt here.
     */
    override fun onBoundsChange(bounds: Rect) {
        fillPaint.shader = getShader(fillGradientColors)
        strokePaint.shader = getShader(strokeGradientColors)
        updateDrawingPath()
    }

    override fun setAlpha(@IntRange(from = 0, to = 255) alpha: Int) {
        // Only the fill alpha changes; the stroke keeps its own alpha.
        fillPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    fun setStroke(width: Float, @ColorInt colors: IntArray) {
        strokePaint.strokeWidth = width
        strokeGradientColors = colors
        strokePaint.shader = getShader(strokeGradientColors)
        updateDrawingPath()
        invalidateSelf()
    }

    fun setFillColors(@ColorInt colors: IntArray) {
        fillGradientColors = colors
        fillPaint.shader = getShader(fillGradientColors)
        invalidateSelf()
    }
}
