package com.meetme.util.android.ui

import android.view.View
import android.view.ViewParent
import android.view.animation.Interpolator

import androidx.annotation.FloatRange
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import sns.animation.interpolator.interpolatorForControlPoints

/**
 * A [ViewPager2.PageTransformer] implementation that offsets item pages and applies center scaling.
 */
class HorizontalPreviewPageTransformer(
    /**
     * The scale applied to the pages beside the center one.
     */
    private val scaleFactor: Float = 1f,
    /**
     * An interpolation curve to apply to the scaling. Defaults to an ease-in,
     * ease-out shape (control points of 0.88f, 0.14f, 0.12f, 0.86f).
     */
    private val scaleInterpolator: Interpolator = interpolatorForControlPoints(0.88f, 0.14f, 0.12f, 0.86f),
    /**
     * Offset percent of the 2nd item (from center), relative to the width of the parent view.
     */
    @FloatRange(from = 0.0, to = 1.0)
    private val firstToSecondItemOffsetPercent: Float = SECOND_CARD_CENTER_OFFSET_PERCENT,
    /**
     * Offset percent of the 3rd item (relative to the second item center), relative to the width of the parent view.
     */
    @FloatRange(from = 0.0, to = 1.0)
    private val secondToThirdItemOffsetPercent: Float = THIRD_CARD_CENTER_OFFSET_PERCENT,
    /**
     * A translation easing curve to apply the first two items of a page.
     */
    private val translationInterpolator: Interpolator = interpolatorForControlPoints(0.88f, 0.14f, 0.12f, 1f) // Very similar to the scale
) : ViewPager2.PageTransformer {

    /**
     * Scale the page as the page fills it's container.
     */
    private fun applyCenterScale(position: Float, page: View) {
        val scale = 1 - (1 - scaleFactor) * scaleInterpolator.getInterpolation(position)
        page.scaleX = scale
        page.scaleY = scale
    }

    /**
     * Slide the page left/right toward the right/left edges of the viewPager.
     */
    private fun applyTranslation(page: View, position: Float, direction: Float, startOffset: Float, endOffset: Float) {
        val viewPager = requireViewPager(page)
        val offset = startOffset + endOffset * translationInterpolator.getInterpolation(position)
        page.x = offset * direction + viewPager.width * 0.5f - page.width * 0.5f
    }

    private fun requireViewPager(page: View): ViewPager2 {
        val parent = page.parent
        val parentParent = parent.parent
        check(parent is RecyclerView && parentParent is ViewPager2) {
            "Expected the page view to be managed by a ViewPager2 instance."
        }
        return parentParent
    }

    override fun transformPage(page: View, position: Float) {
        page.animate().cancel()
        val viewPager = requireViewPager(page)
        val absPos = Math.abs(position)
        val direction = Math.signum(position)
        if (absPos > 1) {
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor
            val offsetValue = viewPager.width * secondToThirdItemOffsetPercent
            applyTranslation(page, absPos - 1, direction, viewPager.width * firstToSecondItemOffsetPercent, offsetValue)
        } else {
            applyCenterScale(absPos, page)
            applyTranslation(page, absPos, direction, 0F, viewPager.width * firstToSecondItemOffsetPercent)
        }
    }

    private companion object {
        @Deprecated("This value was provided in px, we offer percentages to allow this transformer to work in different layout widths")
        const val SECOND_CARD_CENTER_OFFSET_PERCENT = 0.77f

        @Deprecated("This value was provided in px, we offer percentages to allow this transformer to work in different layout widths")
        const val THIRD_CARD_CENTER_OFFSET_PERCENT = 0.21f
    }
}
