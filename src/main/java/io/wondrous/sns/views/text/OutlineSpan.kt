/*
 * Draws a run of text with an outline by drawing it twice with the same paint. The first pass
 * strokes the text in the outline color, and the second fills it in the paint's color, so the fill
 * covers the inner half of the stroke. getSize copies the paint's own font metrics and returns the
 * plain text width, so the span takes the same room as unstyled text.
 */
package io.wondrous.sns.views.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ReplacementSpan

import androidx.annotation.ColorInt
import androidx.annotation.Dimension

class OutlineSpan(@ColorInt private val strokeColor: Int, @Dimension private val strokeWidth: Float) : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {

        // Adds the TextPaint's baselineShift so superscript or subscript styling still applies; a
        // plain Paint draws at y.
        val baseLine = (y + ((paint as? TextPaint)?.baselineShift ?: 0)).toFloat()
        // Saved before the stroke pass so the fill pass uses the text's own color.
        val currentTextColor = paint.color

        paint.apply {
            color = strokeColor
            style = Paint.Style.STROKE
            strokeWidth = this@OutlineSpan.strokeWidth
        }

        canvas.drawText(text, start, end, x, baseLine, paint)

        paint.apply {
            color = currentTextColor
            style = Paint.Style.FILL
        }

        canvas.drawText(text, start, end, x, baseLine, paint)
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fontMetrics: Paint.FontMetricsInt?): Int {

        fontMetrics?.let {
            it.ascent = paint.fontMetricsInt.ascent
            it.bottom = paint.fontMetricsInt.bottom
            it.descent = paint.fontMetricsInt.descent
            it.leading = paint.fontMetricsInt.leading
            it.top = paint.fontMetricsInt.top
        }

        // Width is measured with the paint as passed in, without the stroke width added.
        return paint.measureText(text.toString().substring(start until end)).toInt()
    }
}
