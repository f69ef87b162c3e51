/*
 * Starts with a legacy stats child and forwards each setter to whichever view is current. It also
 * caches every value it receives. The first showBadge call swaps in the badge view and replays the
 * cached values into it, so nothing set earlier is lost.
 */
package io.wondrous.sns.streamerprofile.stats

import android.content.Context
import android.util.AttributeSet
import io.wondrous.sns.levels.view.badge.profile.LevelBadgeSource
import kotlin.jvm.JvmOverloads

class StreamerProfileWrapperStatsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StreamerProfileStatsView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Any count below zero means the value has not been set yet, and it is not replayed.
         */
        private const val NO_VALUE = -1
    }

    /**
     * Create the [StreamerProfileStatsView] view only when it is first needed by [showBadge].
     */
    private val badgeStatsView: StreamerProfileStatsView by lazy {
        // Any access to badgeStatsView creates and adds it, including the comparison in showBadge.
        StreamerProfileBadgeStatsView(context).also {
            addView(it)
        }
    }

    private var diamondsCount: Long = NO_VALUE.toLong()
    private var followersCount: Int = NO_VALUE
    private var winsCount: Int = NO_VALUE
    /**
     * A blank level name counts as unset and is not replayed.
     */
    private var levelName = ""

    private var legacyStatsView: StreamerProfileStatsView
    private var currentStatsView: StreamerProfileStatsView

    init {
        clipChildren = false
        clipToPadding = false

        legacyStatsView = StreamerProfileLegacyStatsView(context).also {
            addView(it)
        }
        currentStatsView = legacyStatsView
    }

    override fun showBadge(source: LevelBadgeSource) {
        // On the first call this comparison creates the badge view and the legacy view is removed.
        // Later calls skip the removal.
        if (currentStatsView != badgeStatsView) {
            removeView(currentStatsView)
        }

        // Cached values are replayed before the badge loads. For example, after
        // setFollowersCount(42) the badge view gets 42, while diamonds still at -1 are skipped.
        badgeStatsView.also {
            if (followersCount >= 0) {
                it.setFollowersCount(followersCount)
            }
            if (diamondsCount >= 0) {
                it.setDiamondsCount(diamondsCount)
            }
            if (winsCount >= 0) {
                it.setWinsCount(winsCount)
            }
            if (levelName.isNotBlank()) {
                it.setLevelName(levelName)
            }
            it.showBadge(source)
        }

        // The switch happens only after the replay, so later setters go straight to the badge
        // view.
        currentStatsView = badgeStatsView
    }

    override fun setDiamondsCount(count: Long) {
        // Storing the value first means it can be replayed if the view is swapped later.
        diamondsCount = count
        currentStatsView.setDiamondsCount(count)
    }

    override fun setFollowersCount(count: Int) {
        followersCount = count
        currentStatsView.setFollowersCount(count)
    }

    override fun setWinsCount(count: Int) {
        winsCount = count
        currentStatsView.setWinsCount(count)
    }

    override fun setLevelName(level: String) {
        levelName = level
        currentStatsView.setLevelName(level)
    }
}
