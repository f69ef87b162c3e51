/*
 * Fills the whole canvas with the overlay color, then draws a circle over it with DST_ATOP
 * blending. Inside that circle the overlay keeps its color but takes its alpha from the reveal
 * color. revealAtLocation moves and sizes the circle and redraws.
 */
package io.wondrous.sns.challenges.onboarding

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

class OverlayDrawable(@ColorInt backgroundColor: Int) : Drawable() {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }

    /**
     * Paint's default color is opaque black, so the circle leaves the overlay unchanged until
     * setRevealColor gives it a translucent color.
     */
    private val revealPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP) }

    private var revealLocation = Point()
    /**
     * At radius zero the circle covers nothing.
     */
    private var revealRadius = 0f

    override fun draw(canvas: Canvas) {
        canvas.drawPaint(backgroundPaint)
        with (revealLocation) {
            canvas.drawCircle(x.toFloat(), y.toFloat(), revealRadius, revealPaint)
        }
    }

    fun revealAtLocation(location: Point, radius: Float) {
        // The caller's Point is kept by reference, not copied.
        revealLocation = location
        revealRadius = radius
        invalidateSelf()
    }

    /**
     * Alpha and color filter apply only to the background paint.
     */
    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
    }

    fun setBackgroundColor(@ColorInt color: Int) {
        backgroundPaint.color = color
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
    }

    fun setRevealColor(@ColorInt color: Int) {
        revealPaint.color = color
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
