/*
 * Draws a filled circle with an optional outer ring, sized to the view. The stroke width and
 * colors come from styled attributes at construction, and onSizeChanged stores the center. draw
 * paints both circles on top of the normal view drawing and skips until a size is known.
 */
package io.wondrous.sns.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import sns.common.ui.R

class SnsOnlineIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.snsOnlineStatusViewStyle,
    defStyleRes: Int = R.style.Sns_OnlineIndicator
) : View(context, attrs, defStyleAttr) {

    private val borderWidth: Float
    private val borderPaint = Paint()
    private val circlePaint = Paint()
    private var centerX = 0f
    private var centerY = 0f

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.SnsOnlineIndicatorView,
            defStyleAttr,
            defStyleRes
        )
        borderWidth =
            a.getFloat(R.styleable.SnsOnlineIndicatorView_android_strokeWidth, 0f)
        borderPaint.color =
            a.getColor(R.styleable.SnsOnlineIndicatorView_android_strokeColor, Color.MAGENTA)
        circlePaint.color =
            a.getColor(R.styleable.SnsOnlineIndicatorView_android_fillColor, Color.MAGENTA)
        a.recycle()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // Skips drawing before layout, and for sizes under 2 px, where integer halving gives 0.
        if (centerX <= 0 || centerY <= 0) return

        val save: Int = canvas.save()

        // Draw outer circle with border color
        if (borderWidth > 0) canvas.drawCircle(centerX, centerY, centerX, borderPaint)

        // Draw inner circle with fill color
        val innerRadius = centerX - borderWidth
        canvas.drawCircle(centerX, centerY, innerRadius, circlePaint)
        canvas.restoreToCount(save)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Integer division happens before the conversion: 15 px gives 7f, not 7.5f.
        centerX = (measuredWidth / 2).toFloat()
        centerY = (measuredHeight / 2).toFloat()
    }

}
