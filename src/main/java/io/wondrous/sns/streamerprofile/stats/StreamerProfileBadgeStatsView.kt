/*
 * Shows streamer stats in a level-badge layout. The diamonds count and its plural label go to the
 * left slot of the content view, followers go to the right slot, the level name goes to the level
 * text, and the badge source is loaded into the badge view. All child views are found once during
 * construction, so the setters only forward values.
 */
package io.wondrous.sns.streamerprofile.stats

import android.content.Context
import android.util.AttributeSet
import io.wondrous.sns.levels.view.LevelProfileBadgeContentView
import io.wondrous.sns.levels.view.LevelProfileBadgeView
import io.wondrous.sns.levels.view.badge.profile.LevelBadgeSource
import kotlin.jvm.JvmOverloads
import sns.core.R

class StreamerProfileBadgeStatsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StreamerProfileStatsView(context, attrs, defStyleAttr) {

    private val badgeView: LevelProfileBadgeView
    private val contentView: LevelProfileBadgeContentView

    init {
        inflate(context, R.layout.sns_streamer_profile_badge_stats, this)

        // Turning off clipping lets the badge and content children draw outside this view's bounds
        // and padding.
        clipChildren = false
        clipToPadding = false

        badgeView = findViewById(R.id.sns_streamer_profile_badge)
        contentView = findViewById(R.id.sns_streamer_profile_badge_content)
    }

    override fun showBadge(source: LevelBadgeSource) {
        badgeView.load(source)
    }

    override fun setDiamondsCount(count: Long) {
        // The plural form is chosen from the count converted to Int, while the subtitle gets the
        // full Long value.
        val diamondsDesc = resources.getQuantityString(
            R.plurals.sns_streamer_profile_diamonds, count.toInt()
        )
        contentView.leftTitle(diamondsDesc)
        contentView.leftSubTitle(count)
    }

    override fun setFollowersCount(count: Int) {
        val followersDesc = resources.getQuantityString(
            R.plurals.sns_streamer_profile_fans, count
        )
        contentView.rightTitle(followersDesc)
        // The count is widened to Long for the subtitle, the same way the diamonds count is passed
        // to the left slot.
        contentView.rightSubTitle(count.toLong())
    }

    override fun setLevelName(level: String) {
        contentView.levelText(level)
    }

    override fun setWinsCount(count: Int) {
        // Number of wins is not displayed in the badge based view
    }
}
