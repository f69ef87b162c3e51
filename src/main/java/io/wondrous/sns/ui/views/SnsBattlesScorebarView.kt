/*
 * Renders a two-color bar for a battle, where each side's color fills a length that matches its
 * share of the combined score. The constructor reads both colors from XML attributes. updateScore
 * stores the scores and builds a gradient-backed PaintDrawable, which it sets as the background.
 * onSizeChanged replays the stored scores so the bar is rebuilt for the new dimensions.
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
import androidx.annotation.ColorInt
import io.wondrous.sns.util.extensions.isLayoutRTL
import sns.battles.res.R
import androidx.core.content.res.ResourcesCompat

class SnsBattlesScorebarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Fill for the left share, taken from snsLeftScoreColor or else the challenger blue resource
     * color; rightColor follows the same rule with the red one.
     */
    @ColorInt
    private val leftColor: Int

    @ColorInt
    private val rightColor: Int

    /**
     * These hold the last scores passed to updateScore so onSizeChanged can rebuild the bar; both
     * start at 0, which draws an even split.
     */
    private var leftScore = 0
    private var rightScore = 0

    init {
        // The typed array is recycled below, once both colors have been read from it.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SnsBattlesScorebarView, defStyleAttr, 0)
        leftColor = array.getColor(
            R.styleable.SnsBattlesScorebarView_snsLeftScoreColor,
            ResourcesCompat.getColor(resources, R.color.sns_battle_challenger_blue, null)
        )
        rightColor = array.getColor(
            R.styleable.SnsBattlesScorebarView_snsRightScoreColor,
            ResourcesCompat.getColor(resources, R.color.sns_battle_challenger_red, null)
        )

        array.recycle()

        // Layout previews get sample scores, so the editor shows an uneven bar with the left color
        // covering about one third.
        if (isInEditMode) {
            leftScore = 100
            rightScore = 200
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Rebuilds the background drawable from the stored scores so that it matches the new size.
        updateScore(leftScore, rightScore)
    }

    // Draws the scorebar as a LinearGradient split at each side's share of the total score,
    // with a short fade between the two colors. Equal scores (including no points on either
    // side) show an even split.
    fun updateScore(newLeftScore: Int, newRightScore: Int) {
        leftScore = newLeftScore
        rightScore = newRightScore

        val totalScore = newLeftScore + newRightScore

        val positions = when {
            newLeftScore == newRightScore -> {
                // Even split ; nobody is winning yet
                floatArrayOf(0f, 0.47f, 0.53f, 1f)
            }
            newLeftScore > newRightScore -> {
                // The left share of the total marks where the left color ends; for example, 300 vs
                // 100 gives 0.75, so the stops are 0, 0.75, 0.81, 1 and the fade sits right of the
                // split.
                val percentageRight = newLeftScore.toFloat() / totalScore

                floatArrayOf(0f, percentageRight, percentageRight + 0.06f, 1f)
            }
            else -> {
                // The split point is one minus the right share; for example, 100 vs 300 gives
                // 0.25, so the stops are 0, 0.19, 0.25, 1 and the fade sits left of the split.
                val percentageRight = 1f - (newRightScore.toFloat() / totalScore)

                floatArrayOf(0f, percentageRight - 0.06f, percentageRight, 1f)
            }
        }

        val shaderFactory = object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader {
                val isRtl = isLayoutRTL

                // Each color appears twice, so the outer stop pairs are solid bands and only the
                // middle pair blends.
                val colors = intArrayOf(
                    leftColor,
                    leftColor,
                    rightColor,
                    rightColor
                )

                val width = width.toFloat()
                val height = height.toFloat()

                // In RTL the colors swap ends and the stops are mirrored around 1, so 0, 0.75,
                // 0.81, 1 becomes 0, 0.19, 0.25, 1 with the right color first.
                val colorsToUse = if (isRtl) colors.reversedArray() else colors
                val positionsToUse =
                    if (isRtl) floatArrayOf(0f, 1f - positions[2], 1f - positions[1], 1f) else positions
                val tileMode = Shader.TileMode.REPEAT

                // The gradient runs from the top-left corner to the bottom-right corner, so its
                // color boundaries are perpendicular to that diagonal.
                return LinearGradient(0f, 0f, width, height, colorsToUse, positionsToUse, tileMode)
            }
        }

        // A new drawable is built on each call; the factory's resize supplies the shader once the
        // drawable gets its bounds.
        val paintDrawable = PaintDrawable()
        paintDrawable.shape = RectShape()
        paintDrawable.shaderFactory = shaderFactory

        background = paintDrawable
    }
}
