/*
 * Draws a horizontal two-color bar whose split point shows the left score's share of the total.
 * Colors come from styled attributes, with blue and red color resources as fallbacks. The scores
 * are kept in fields so onSizeChanged can rebuild the background from the last values. Each
 * updateScore call builds a four-stop gradient with a near-hard edge at the pivot and installs it
 * as a rounded PaintDrawable background.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.View

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

import sns.core.R

import androidx.core.content.res.ResourcesCompat

class SnsPollScorebarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    @ColorInt
    private val leftColor: Int
    @ColorInt
    private val rightColor: Int
    private var leftScore: Int = 0
    private var rightScore: Int = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SnsPollScorebarView, defStyleAttr, 0).run {
            leftColor = getColor(
                R.styleable.SnsPollScorebarView_snsLeftScorebarColor,
                ResourcesCompat.getColor(resources, R.color.sns_polls_blue, null)
            )
            rightColor = getColor(
                R.styleable.SnsPollScorebarView_snsRightScorebarColor,
                ResourcesCompat.getColor(resources, R.color.sns_polls_red, null)
            )
            recycle()
        }

        // Sample scores for the layout editor preview, giving a 25 to 75 split.
        if (isInEditMode) {
            leftScore = 1
            rightScore = 3
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilds the background from the stored scores whenever the view is resized.
        updateScore(leftScore, rightScore)
    }

    fun updateScore(newLeftScore: Int, newRightScore: Int) {
        leftScore = newLeftScore
        rightScore = newRightScore
        val colors: IntArray
        val positions: FloatArray
        // Ties are handled first, which also covers 0 to 0. With non-negative scores, this means
        // the divisions below always have a nonzero total.
        if (newLeftScore == newRightScore) {
            // If scores tie, the bar is split evenly between the left and right colors
            colors = intArrayOf(leftColor, leftColor, rightColor, rightColor)
            // The 0.001 gap between adjacent stops gives a sharp color edge instead of a blend
            // between the two colors.
            positions = floatArrayOf(0f, 0.499f, 0.5f, 1f)

        } else {
            colors = intArrayOf(leftColor, leftColor, rightColor, rightColor)

            // If left is greater than right, the pivot point of the scorebar is the
            // right hand side of the left gradient
            if (newLeftScore > newRightScore) {
                // The pivot is the left share of the total. For example, left 3 and right 1 gives
                // 3/4 = 0.75, so the left color fills the first three quarters.
                val pivot = newLeftScore.toFloat() / (newRightScore + newLeftScore)
                positions = floatArrayOf(0f, pivot, pivot + 0.001f, 1f)

            } else { // If right is greater than left, the pivot point is the left hand side of the right gradient

                // One minus the right share equals the left share. For example, left 1 and right 3
                // gives 1 - 0.75 = 0.25, with the hard edge placed just before it.
                val pivot = 1f - newRightScore.toFloat() / (newRightScore + newLeftScore)

                positions = floatArrayOf(0f, pivot - 0.001f, pivot, 1f)

            }
        }

        // The factory receives the drawable's current width, so the gradient stops map onto the
        // full drawn width and are recomputed when the size changes.
        val shaderFactory = object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader {
                return LinearGradient(
                    0f,
                    0f,
                    width.toFloat(),
                    0f,
                    colors,
                    positions,
                    Shader.TileMode.CLAMP
                )
            }
        }

        val paint = PaintDrawable().apply {
            shape = RectShape()
            this.shaderFactory = shaderFactory
            setCornerRadius(30f)
        }
        background = paint
    }
}
