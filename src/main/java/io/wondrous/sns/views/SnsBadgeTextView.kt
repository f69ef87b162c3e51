/*
 * Draws a badge: a background shape behind centered text, filled with a solid color or a
 * horizontal gradient. The shape is a circle for one character and a rounded rectangle otherwise.
 * onMeasure sizes the view from the text's font metrics and keeps the width at least equal to the
 * height. onSizeChanged stores the bounds and rebuilds the gradient for the new width, and onDraw
 * paints the shape before the text. The color setters change the shared backgroundPaint and
 * invalidate.
 */
package io.wondrous.sns.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.R
import kotlin.ranges.coerceAtLeast

class SnsBadgeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.badgeStyle,
    defStyleRes: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val backgroundRectF = RectF()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var gradientColors = intArrayOf()
    /**
     * Pixels; stays 0, giving square corners, unless badgeCornerRadius is set.
     */
    private var cornerRadius: Int = 0

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            sns.common.ui.R.styleable.SnsBadgeTextView,
            defStyleAttr,
            defStyleRes
        )
        cornerRadius = a.getDimensionPixelSize(
            sns.common.ui.R.styleable.SnsBadgeTextView_badgeCornerRadius,
            cornerRadius
        )

        val backgroundColor = a.getColor(
            sns.common.ui.R.styleable.SnsBadgeTextView_badgeBackgroundColor,
            Color.RED
        )
        backgroundPaint.color = backgroundColor
        a.recycle()
        gravity = Gravity.CENTER
    }

    private fun setupGradientShader() {

        // A gradient needs at least two colors; with fewer, the shader is cleared and the paint's
        // own color shows. The gradient runs from 0 to the current width, so it must be rebuilt
        // whenever the width changes.
        backgroundPaint.shader = if (gradientColors.size < 2) {
            null
        } else {
            val width = width.toFloat()
            LinearGradient(
                0.0f, 0.0f, width, 0.0f, gradientColors, null, Shader.TileMode.CLAMP
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (text.isEmpty()) return
        if (text.length == 1) {
            // The radius is half the height; onMeasure keeps the width at least equal to the
            // height, so the circle fits unless an exact width spec is narrower.
            canvas.drawCircle(width / 2f, height / 2f, height / 2f, backgroundPaint)
        } else {
            val radius = cornerRadius.toFloat()
            canvas.drawRoundRect(backgroundRectF, radius, radius, backgroundPaint)
        }
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val text = text.toString()
        val textWidth = paint.measureText(text)

        val m = paint.fontMetrics
        val textHeight = m.bottom - m.top
        // The extra font-metric height beyond textSize is reused as padding. For example, top -10,
        // bottom 3 and textSize 12 give textHeight 13 and a shift of 1.
        val verticalShiftUp = textHeight - textSize

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val desiredWidth =
            (textWidth + 2 * verticalShiftUp + paddingStart + paddingEnd).toInt()

        val desiredHeight = (textHeight + verticalShiftUp +
                paddingTop + paddingBottom).toInt()

        // For example, text width 7, shift 1 and padding 4 per side give width 17 and height 22,
        // so the width becomes 22 and a single character is drawn as a circle.
        val width = desiredWidth.coerceAtLeast(desiredHeight)
        val height = desiredHeight

        // Only EXACTLY specs override the computed size; AT_MOST and UNSPECIFIED both receive the
        // computed size unchanged.
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) widthSize else width,
            if (heightMode == MeasureSpec.EXACTLY) heightSize else height
        )

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        backgroundRectF[0f, 0f, w.toFloat()] = h.toFloat()
        setupGradientShader()
    }

    override fun setBackgroundColor(@ColorInt color: Int) {
        // Changes the badge paint, not the View background; while a gradient shader is set, the
        // shader supplies the colors.
        backgroundPaint.color = color
        invalidate()
    }

    fun setGradientColors(colors: IntArray) {
        gradientColors = colors
        setupGradientShader()
        invalidate()
    }

}
