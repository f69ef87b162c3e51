/*
 * Draws evenly spaced vertical stripes, each half a slot wide, across the drawable's bounds using
 * one shared Paint. The stripe rectangles are rebuilt when the bounds or the count change, and
 * drawing only replays them. Count, paint, alpha and stripes live in StripeState, which
 * newDrawable hands to each new drawable as the same instance.
 */
package io.wondrous.sns.views

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

internal class SnsStripeDrawable private constructor(private val state: StripeState) : Drawable() {

    constructor(count: Int) : this(StripeState(count))

    private fun calculateStripes() {
        state.stripes.clear()
        // A count of 0 leaves no stripes and avoids dividing by zero.
        if (state.count == 0) return

        // Example: a width of 100 and a count of 4 give slots of 25 and stripes 12.5 wide,
        // starting at 0, 25, 50, 75 and 100 from the left edge, for count + 1 rectangles in all.
        val stripeWidth = bounds.width() / state.count.toFloat()

        var offsetRect = RectF(bounds).apply {
            right = left + stripeWidth / 2
        }
        state.stripes.addAll(
            buildList {
                add(offsetRect)
                repeat(state.count) {
                    offsetRect = RectF(offsetRect).apply {
                        offset(stripeWidth, 0F)
                    }
                    add(offsetRect)
                }
            }
        )
    }

    override fun draw(canvas: Canvas) {
        state.stripes.forEach {
            canvas.drawRect(it, state.paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        state.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        state.paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int = when {
        state.paint.xfermode != null -> PixelFormat.TRANSLUCENT
        else -> when (state.paint.alpha) {
            0 -> PixelFormat.TRANSPARENT
            0xFF -> PixelFormat.OPAQUE
            else -> PixelFormat.TRANSLUCENT
        }
    }

    override fun getAlpha(): Int = state.alpha

    override fun onBoundsChange(bounds: Rect) {
        calculateStripes()
    }

    fun setStripeCount(count: Int) {
        state.count = count
        calculateStripes()
        invalidateSelf()
    }

    fun setStripeColor(@ColorInt color: Int) {
        state.paint.color = color
        state.baseAlpha = state.paint.alpha
        // Setting paint.color also sets the paint's alpha, so that becomes the new base, and
        // reassigning alpha reapplies the current alpha over it.
        state.alpha = state.alpha
        invalidateSelf()
    }


    internal class StripeState(var count: Int = 0,
                               paint: Paint? = null
    ) : ConstantState() {

        /**
         * Shares src's Paint object rather than copying it.
         */
        constructor(src: StripeState) : this(src.count, src.paint)

        val paint: Paint = paint ?: Paint(Paint.ANTI_ALIAS_FLAG)

        var stripes: MutableList<RectF> = mutableListOf()

        var baseAlpha: Int = this.paint.alpha

        /**
         * The initializer sets the field directly without running the setter below.
         */
        var alpha: Int = DEFAULT_STRIPE_ALPHA
            set(alpha) {
                field = alpha
                paint.alpha = modulateAlpha(baseAlpha, alpha)
            }

        override fun newDrawable(): Drawable = SnsStripeDrawable(this)

        override fun getChangingConfigurations(): Int = 0

        private fun modulateAlpha(paintAlpha: Int, alpha: Int): Int {
            // Scales the paint's alpha by alpha/256 after mapping 255 to 256. A base of 255 with
            // alpha 128 gives a scale of 129, and 255 * 129 ushr 8 = 128; an alpha of 255 leaves
            // the base unchanged.
            val scale = alpha + (alpha ushr 7)
            return (paintAlpha * scale) ushr 8
        }

        companion object {
            private const val DEFAULT_STRIPE_ALPHA = 255
        }
    }
}
