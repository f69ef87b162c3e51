/*
 * Draws text in a gradient built from up to three colors given as styled attributes. The
 * constructor collects the colors, and a single color becomes a plain text color. With two or more
 * colors, onSizeChanged sets a linear gradient shader on the text paint, because the gradient
 * depends on the measured width.
 */
package io.wondrous.sns.spotlights

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.getColorOrThrow
import sns.core.R

class SpotlightGradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val gradientsColorsArray: IntArray

    init {
        // Colors are collected in start, center, end order and missing ones are skipped, so start
        // plus end gives a two-color gradient.
        val colors = mutableListOf<Int>()
        context.obtainStyledAttributes(attrs, R.styleable.SpotlightGradientTextView, defStyleAttr, 0).apply {
            if (hasValue(R.styleable.SpotlightGradientTextView_snsStartColor)) {
                colors += getColorOrThrow(R.styleable.SpotlightGradientTextView_snsStartColor)
            }
            if (hasValue(R.styleable.SpotlightGradientTextView_snsCenterColor)) {
                colors += getColorOrThrow(R.styleable.SpotlightGradientTextView_snsCenterColor)
            }
            if (hasValue(R.styleable.SpotlightGradientTextView_snsEndColor)) {
                colors += getColorOrThrow(R.styleable.SpotlightGradientTextView_snsEndColor)
            }
            recycle()
        }
        // With no colors, neither branch applies and the inherited text color stays.
        if (colors.size == 1) {
            setTextColor(colors.first())
        }
        gradientsColorsArray = colors.toIntArray()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (gradientsColorsArray.size > 1) {
            paint.apply {
                isAntiAlias = true
                // The gradient runs from the left padding at the top to a third of the remaining
                // width at half height. For example, width 300 and padding 30 end it at x 120.
                // Null positions spread the colors evenly, and CLAMP holds the end color beyond
                // that point.
                shader = LinearGradient(
                    compoundPaddingLeft.toFloat(),
                    0f,
                    compoundPaddingLeft.toFloat() + (width - compoundPaddingLeft) / 3f,
                    h.toFloat() / 2f,
                    gradientsColorsArray,
                    null,
                    Shader.TileMode.CLAMP
                )
            }
        }
    }
}
