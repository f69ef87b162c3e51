/*
 * Abstract view whose visibility is governed by theme styling. Each setVisibility call resolves
 * defStyleRes through the current theme, reads its shouldShow flag and layout height, and forces
 * GONE whenever shouldShow is false.
 */
package io.wondrous.sns.feed2

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.StyleRes
import sns.core.R

abstract class TabBottomBorderView(
    context: Context,
    attrs: AttributeSet,
    @StyleRes private val defStyleRes: Int
) : View(context, attrs, defStyleRes) {
    override fun setVisibility(visibility: Int) {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(defStyleRes, typedValue, true)
        val attrs = context.obtainStyledAttributes(
            typedValue.data,
            intArrayOf(
                R.attr.shouldShow,
                android.R.attr.layout_height
            )
        )
        val shouldShow = attrs.getBoolean(0, false)
        // This defaults to 1 px when the style has no height.
        val expectedHeight = attrs.getDimensionPixelSize(1, 1)

        attrs.recycle()

        if (shouldShow && visibility == View.VISIBLE) {
            layoutParams.height = expectedHeight
            // Reassigning layoutParams requests a new layout, so the changed height takes effect.
            layoutParams = layoutParams
        }

        if (shouldShow) {
            super.setVisibility(visibility)
        } else {
            super.setVisibility(View.GONE)
        }
    }
}
