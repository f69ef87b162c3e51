/*
 * A stats view variant that inflates the fans layout through the parent's inflateLayout hook.
 * After the parent's own init has run, it clears the foreground drawable.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import sns.core.R

class SnsStreamFansStatsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : SnsStreamStatsView(context, attrs, defStyleAttr) {

    override fun inflateLayout(context: Context) {
        inflate(context, R.layout.sns_stats_view_fans, this)
    }

    override fun init(context: Context) {
        super.init(context)
        this.foreground = null
    }

}
