/*
 * Horizontal stats view variant. It only overrides the inflateLayout hook so that the horizontal
 * stats layout is inflated instead.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet

import sns.core.R

class SnsStreamStatsHorizontalView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : SnsStreamStatsView(context, attributeSet) {

    override fun inflateLayout(
        context: Context
    ) {
        inflate(context, R.layout.sns_stats_view_horizontal, this)
    }
}
