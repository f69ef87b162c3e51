/*
 * Paints a rounded rectangle with a diagonal gradient fill and a gradient outline 2dp wide, taking
 * colors and corner radius from resources once at construction. Nothing is drawn until the first
 * bounds change, which builds both gradient shaders and the rectangle to the drawable's size; draw
 * then fills and outlines that rectangle with the same radius.
 */
package io.wondrous.sns.consumables.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

import sns.core.R

import unnamed.DimensionUtils
import androidx.core.content.res.ResourcesCompat

class SnsConsumablesBoostActivatedDrawable(context: Context) : Drawable() {
    private val resources: Resources = context.resources
    private val cornerRadius = resources.getDimension(R.dimen.sns_live_broadcaster_header_bg_corner_radius)

    private val fillStartColor = ResourcesCompat.getColor(resources, R.color.sns_streamer_active_boost_highlight_fill_start, context.theme)
    private val fillEndColor = ResourcesCompat.getColor(resources, R.color.sns_streamer_active_boost_highlight_fill_end, context.theme)
    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    private val strokeStartColor = ResourcesCompat.getColor(resources, R.color.sns_streamer_active_boost_highlight_stroke_start, context.theme)
    private val strokeEndColor = ResourcesCompat.getColor(resources, R.color.sns_streamer_active_boost_highlight_stroke_end, context.theme)
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DimensionUtils.dpToPx(context, 2).toFloat()
    }

    private var width: Float = 0f
    private var height: Float = 0f
    /**
     * Stays null until onBoundsChange runs, so draw paints nothing before the drawable has bounds.
     */
    private var rectF: RectF? = null

    override fun draw(canvas: Canvas) {
        rectF?.let {
            // The fill is painted first so the outline lies on top of its edge.
            canvas.drawRoundRect(it, cornerRadius, cornerRadius, fillPaint)
            canvas.drawRoundRect(it, cornerRadius, cornerRadius, strokePaint)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        width = bounds.width().toFloat()
        height = bounds.height().toFloat()

        // Shaders are rebuilt on every bounds change because the gradient runs from the local
        // origin to the opposite corner: bounds of 200 by 100 give a line from (0,0) to (200,100),
        // with CLAMP holding the end colors past it.
        fillPaint.shader = LinearGradient(
            0f,
            0f,
            width,
            height,
            fillStartColor,
            fillEndColor,
            Shader.TileMode.CLAMP
        )

        strokePaint.shader = LinearGradient(
            0f,
            0f,
            width,
            height,
            strokeStartColor,
            strokeEndColor,
            Shader.TileMode.CLAMP
        )

        // The rectangle starts at the origin rather than at bounds.left and bounds.top, matching
        // the gradient coordinates.
        rectF = RectF(0f, 0f, width, height)
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
    }

    /**
     * The area outside the rounded corners stays transparent, so the drawable reports itself as
     * translucent.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
