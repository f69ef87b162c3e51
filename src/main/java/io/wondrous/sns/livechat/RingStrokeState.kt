/*
 * Strokes a GradientDrawable as a ring split into mCount equal segments that alternate dash and
 * gap. onLayout must run before apply for the segments to fit the view; reset paints the stroke
 * transparent.
 */
package io.wondrous.sns.livechat

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.annotation.ColorInt

import androidx.core.content.ContextCompat

class RingStrokeState(
        private val mDrawable: GradientDrawable,
        private val mWidth: Int,
        private val mCount: Int) {
    private var dashWidth = 0f

    fun apply(@ColorInt color: Int) {
        mDrawable.setStroke(mWidth, color, dashWidth, dashWidth)
    }

    fun onLayout(view: View) {
        // π·(height − mWidth) is the length around the middle of the stroke. For example, height
        // 100, mWidth 4 and mCount 8 give π·96/8 ≈ 37.7 px per segment.
        dashWidth = (Math.PI * (view.height - mWidth) / mCount).toFloat()
    }

    fun reset(context: Context) {
        apply(ContextCompat.getColor(context, android.R.color.transparent))
    }
}
