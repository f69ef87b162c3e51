/*
 * Defines the shared contract for streamer stats views: a FrameLayout that accepts diamonds,
 * followers, wins, a level name and a badge source. Each subclass decides which of these it
 * actually shows.
 */
package io.wondrous.sns.streamerprofile.stats

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import io.wondrous.sns.levels.view.badge.profile.LevelBadgeSource
import kotlin.jvm.JvmOverloads

abstract class StreamerProfileStatsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract fun setDiamondsCount(count: Long)
    abstract fun setFollowersCount(count: Int)
    abstract fun setLevelName(level: String)
    abstract fun setWinsCount(count: Int)
    abstract fun showBadge(source: LevelBadgeSource)
}
