/*
 * Paints a header background as a diagonally graded shape: a flat top joined to the lower half of
 * an oval wider than the bounds. It then draws a bubbles drawable over it with the part below the
 * curve erased. onBoundsChange computes the oval box and rebuilds both paths, the gradient shader
 * and the bubbles' size. Until it runs, the paths are empty and draw paints nothing. draw shifts
 * both paths left by the same amount so that the oversized oval sits centred.
 */
package sns.live.subs.intro

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

internal class StreamerSubsIntroHeaderDrawable(
    @ColorInt private val gradientStartColor: Int,
    @ColorInt private val gradientEndColor: Int,
    private val bubbles: Drawable
) : Drawable() {

    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    /**
     * Replaced with a new copy on every bounds change; the gradient, paths and bubble size are all
     * derived from it.
     */
    private var boundsF: RectF = RectF()
    private val arcBounds = RectF()
    private val arc = Path()
    private val maskingArc = Path()
    /**
     * DST_OUT clears existing pixels wherever the mask path is drawn, so this paint only removes
     * content and never adds colour.
     */
    private val maskingPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    /**
     * Covers the region between the lower half-oval and the bottom edge of arcBounds, which is the
     * two corners outside the curve.
     */
    private fun createArcMask() {
        maskingArc.reset()
        maskingArc.moveTo(arcBounds.right, arcBounds.top)
        maskingArc.arcTo(
            arcBounds,
            0.toFloat(),
            180.toFloat()
        )
        maskingArc.lineTo(arcBounds.left, arcBounds.bottom)
        maskingArc.lineTo(arcBounds.right, arcBounds.bottom)
        maskingArc.lineTo(arcBounds.right, arcBounds.top)
        maskingArc.close()
    }

    /**
     * Traces from the bounds' top-left to the oval's right edge, down to its middle, and along the
     * lower half of the oval (sweeping 0 to 180 degrees clockwise from three o'clock). It then
     * goes back up to the top and closes.
     */
    private fun createArcPath() {
        arc.reset()
        arc.moveTo(boundsF.left, boundsF.top)
        arc.lineTo(arcBounds.right, boundsF.top)
        arc.lineTo(arcBounds.right, arcBounds.top)
        arc.arcTo(
            arcBounds,
            0.toFloat(),
            180.toFloat()
        )
        arc.lineTo(arcBounds.left, boundsF.top)
        arc.close()
    }

    private fun createGradient() {
        with(boundsF) {
            paint.shader = LinearGradient(
                left,
                top,
                right,
                bottom,
                gradientStartColor,
                gradientEndColor,
                Shader.TileMode.CLAMP
            )
        }
    }

    private fun drawBackground(canvas: Canvas, translateX: Float) {
        val saved = canvas.save()
        canvas.translate(translateX, 0f)
        try {
            canvas.drawPath(arc, paint)
        } finally {
            canvas.restoreToCount(saved)
        }
    }

    private fun drawBubbles(canvas: Canvas, translateX: Float) {
        // The separate layer keeps the DST_OUT mask from erasing the background already drawn, so
        // only the bubbles are cut before compositing.
        val saved = canvas.saveLayer(boundsF, null)
        bubbles.draw(canvas)
        maskBubbles(canvas, translateX)
        canvas.restoreToCount(saved)
    }

    private fun maskBubbles(canvas: Canvas, translateX: Float) {
        val saved = canvas.save()
        canvas.translate(translateX, 0f)
        try {
            canvas.drawPath(maskingArc, maskingPaint)
        } finally {
            canvas.restoreToCount(saved)
        }
    }

    private fun scaleBubbles() {
        bubbles.setBounds(
            0,
            0,
            boundsF.width().toInt(),
            boundsF.height().toInt()
        )
    }

    override fun draw(canvas: Canvas) {
        val widthNorm = boundsF.width()
        val widthWithScale = boundsF.width() * ARC_SCALE
        // Centres the oval horizontally: for a width of 1000 the oval is 1300 wide and the shift
        // is -150.
        val translateX = -((widthWithScale - widthNorm) / 2)
        drawBackground(canvas, translateX)
        drawBubbles(canvas, translateX)
    }

    /**
     * Alpha and colour filters are ignored because draw never reads them.
     */
    override fun setAlpha(alpha: Int) {
        // no-op
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // no-op
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        boundsF = RectF(bounds)

        val arcWidth = boundsF.width() * ARC_SCALE
        // The oval box spans the lower 0.65 of the height. For a height of 200, the offset is 200
        // - 130 = 70, so the box runs from 70 to 200 and its curve touches the bounds' bottom.
        val arcTopOffset = boundsF.height() - boundsF.height() * ARC_SCALE / 2
        arcBounds.set(
            boundsF.left,
            boundsF.top + arcTopOffset,
            boundsF.left + arcWidth,
            boundsF.bottom
        )

        // arcBounds has to be set before the paths are built; invalidateSelf then redraws with the
        // new shapes.
        createArcPath()
        createArcMask()
        createGradient()
        scaleBubbles()
        invalidateSelf()
    }

    private companion object {
        /**
         * Scale of the arc relative to the drawable's bounds.
         */
        const val ARC_SCALE = 1.3f
    }
}
