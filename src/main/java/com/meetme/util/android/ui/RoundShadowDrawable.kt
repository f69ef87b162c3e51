/*
 * Draws a circle of fixed radius centred in the drawable's bounds, with a shadow set as a shadow
 * layer on its paint. Below Android P, draw also paints a solid, unblurred circle in the shadow
 * colour underneath. Alpha and colour filter reach the main paint only, so that extra circle
 * ignores them.
 */
package com.meetme.util.android.ui

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ColorInt

internal class RoundShadowDrawable(
        private val radius: Float,
        private val shadowRadius: Float,
        private val shadowDx: Float = 0f,
        private val shadowDy: Float = 0f,
        @ColorInt private val shadowColor: Int
        ) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Colour 0 is fully transparent, so the circle body itself paints nothing visible.
        color = 0
        setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
    }
    private val shadowPaint =  Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        color = shadowColor
    }

    /**
     * Below Android P the shadow is drawn as a separate circle, offset by the shadow dx/dy,
     * underneath the main circle.
     */
    override fun draw(canvas: Canvas) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Restoring in finally keeps the dx/dy translation from reaching the main circle drawn
            // next, even if drawing throws.
            val checkPoint = canvas.save()
            try {
                canvas.translate(shadowDx, shadowDy)
                canvas.drawCircle(
                        bounds.exactCenterX(),
                        bounds.exactCenterY(),
                        radius,
                        shadowPaint
                )
            }
            finally {
                canvas.restoreToCount(checkPoint)
            }
        }

        // With bounds 0,0,100,100 the centre is 50,50; radius is not clamped to the bounds.
        canvas.drawCircle(
                bounds.exactCenterX(),
                bounds.exactCenterY(),
                radius,
                paint
        )
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reported as translucent whatever alpha is set.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
