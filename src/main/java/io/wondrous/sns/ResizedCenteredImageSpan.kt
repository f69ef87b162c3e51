/*
 * Draws the span's drawable at x, placed vertically from the line bottom using the paint's font
 * metrics; only draw is overridden from CenteredImageSpan.
 */
package io.wondrous.sns

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import io.wondrous.sns.util.CenteredImageSpan

class ResizedCenteredImageSpan(drawable: Drawable) : CenteredImageSpan(drawable) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val drawable = cachedDrawable
        // Save and restore keep the translation from affecting anything drawn after this span.
        canvas.save()
        // Ascent is negative, so a 40px drawable with descent 10 and ascent -38 gives (40-10-38)/2
        // = -4, which lifts it 4px.
        val transY = (drawable.bounds.bottom - paint.fontMetricsInt.descent + paint.fontMetricsInt.ascent) / 2
        canvas.translate(x, (bottom - drawable.bounds.bottom + transY).toFloat())

        drawable.draw(canvas)
        canvas.restore()
    }
}
