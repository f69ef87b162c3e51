/*
 * Draws a themed decoration for a feed item: an optional frame drawable around the child view and
 * a label strip along its bottom edge with the label text. Style values come from a
 * FeedItemDecorationStyleHelper that resolves the theme attribute, falling back to the default
 * style. drawLabel first lets a layout helper fill the shared labelRect and paint, then builds a
 * rounded path from them, so both are rewritten on every call.
 */
package io.wondrous.sns.ui.decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

import io.wondrous.sns.util.FeedItemDecorationStyleHelper

import kotlin.properties.Delegates

import sns.core.R

sealed class ThemeLiveFeedItemFrame(context: Context, @AttrRes themeAttr: Int, @StyleRes defaultStyle: Int) : DrawDecorationStrategy {

    private val styleHelper = FeedItemDecorationStyleHelper(
        context, themeAttr, defaultStyle
    )

    private val frameDrawable: Drawable? = null

    private val labelBgPaint = Paint().apply {
        isAntiAlias = true
    }

    private val labelRect = RectF()
    /**
     * addRoundRect reads these as x/y radius pairs for top-left, top-right, bottom-right and
     * bottom-left, so with no frame drawable only the bottom corners are rounded, otherwise only
     * the top ones.
     */
    private val labelCorners = with(styleHelper.labelCornerRadius) {
        if (frameDrawable == null) {
            floatArrayOf(0f, 0f, 0f, 0f, this, this, this, this)
        } else {
            floatArrayOf(this, this, this, this, 0f, 0f, 0f, 0f)
        }
    }

    /**
     * Outward padding in pixels, added on all four sides of the frame bounds and below the
     * full-width label strip.
     */
    private var frameOffset: Int by Delegates.notNull()

    init {
        frameOffset = context.resources.getDimensionPixelOffset(R.dimen.sns_live_feed_item_frame_offset)
    }

    override fun drawFrame(child: View, canvas: Canvas) {
        if (!styleHelper.isEnabled || frameDrawable == null) {
            return
        }
        frameDrawable ?: return
        frameDrawable.setBounds(child.left - frameOffset, child.top - frameOffset, child.right + frameOffset, child.bottom + frameOffset)
        frameDrawable.draw(canvas)
    }

    override fun drawLabel(child: View, canvas: Canvas) {
        if (!styleHelper.isEnabled) {
            return
        }
        (frameDrawable?.let {
            drawCentralLabel(child)
        } ?: drawFullWidthLabel(child))

        val labelPath = Path().apply {
            addRoundRect(labelRect, labelCorners, Path.Direction.CW)
        }

        canvas.drawPath(labelPath, labelBgPaint)
        // The x position is the child's horizontal midpoint, and the baseline sits
        // textBottomPadding pixels above the child's bottom edge.
        canvas.drawText(styleHelper.labelName,
            (child.right + child.left) / 2f,
            (child.bottom - styleHelper.textBottomPadding).toFloat(),
            styleHelper.labelTextPaint)
    }

    private fun drawCentralLabel(child: View) {
        labelBgPaint.color = styleHelper.labelBgEndColor
        val centerX = ((child.left + child.right) / 2).toFloat()
        val labelX = centerX + styleHelper.labelWidth / 2f
        val labelY = child.bottom - styleHelper.labelHeight
        labelRect.set(
            centerX - styleHelper.labelWidth / 2f, labelY.toFloat(), labelX, child.bottom.toFloat()
        )
    }

    /**
     * Example: a child spanning x 100..500 with bottom 800, labelHeight 60 and frameOffset 8 gives
     * a strip from (100, 740) to (500, 808), shaded left to right from the start color to the end
     * color.
     */
    private fun drawFullWidthLabel(child: View) {
        val left = child.left.toFloat()
        val right = child.right.toFloat()
        val top = (child.bottom - styleHelper.labelHeight).toFloat()

        labelBgPaint.shader = LinearGradient(left, top,
            right, top, styleHelper.labelBgStartColor,
            styleHelper.labelBgEndColor, Shader.TileMode.CLAMP)

        labelRect.set(left, top, right, child.bottom + frameOffset.toFloat())
    }
}
