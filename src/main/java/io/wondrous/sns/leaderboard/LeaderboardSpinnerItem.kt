/*
 * Models the rows of a leaderboard picker. These are global boards that carry their own type,
 * label, colours, icons and log tag; contests with a flag for whether the viewer clicked the
 * banner; section headers; and an empty placeholder. The companion holds three global boards as
 * shared instances.
 */
package io.wondrous.sns.leaderboard

import io.wondrous.sns.data.contests.SnsContest
import io.wondrous.sns.data.model.SnsLeaderboardType
import sns.core.R

sealed class LeaderboardSpinnerItem {

    data class Global(
        val leaderboardType: SnsLeaderboardType,
        val imageBackgroundResourceId: Int,
        val imageResourceId: Int,
        val coloredImageResourceId: Int,
        val textResourceId: Int,
        val logsMarker: String
    ) : LeaderboardSpinnerItem()

    /**
     * The flag takes part in data-class equality, so the same contest with a different flag
     * compares unequal.
     */
    data class Contest(val snsContest: SnsContest, val isBannerClickedByViewer: Boolean) : LeaderboardSpinnerItem()

    data class Header(val stringResId: Int) : LeaderboardSpinnerItem()

    /**
     * A singleton, since the placeholder carries no data.
     */
    object EmptyView : LeaderboardSpinnerItem()

    companion object {
        @JvmField
        val MOST_POPULAR = Global(
            leaderboardType = SnsLeaderboardType.POPULAR,
            textResourceId = R.string.sns_leaderboard_tab_most_popular,
            imageBackgroundResourceId = R.color.sns_broadcast_follow_badge,
            imageResourceId = R.drawable.sns_ic_star_white_micro,
            coloredImageResourceId = R.drawable.sns_ic_leader_popular,
            logsMarker = "popular"
        )

        @JvmField
        val TOP_DIAMONDS = Global(
            leaderboardType = SnsLeaderboardType.DIAMONDS,
            textResourceId = R.string.sns_leaderboard_tab_top_diamonds,
            imageBackgroundResourceId = R.color.sns_diamond_count_view_color,
            imageResourceId = R.drawable.sns_ic_list_diamond_white,
            coloredImageResourceId = R.drawable.sns_ic_leader_diamond,
            logsMarker = "diamonds"
        )

        /**
         * Its background colour comes from the battles resource module rather than sns.core.R.
         */
        @JvmField
        val BATTLE_WINS = Global(
            leaderboardType = SnsLeaderboardType.BATTLE_WINS,
            textResourceId = R.string.sns_leaderboard_battle_wins,
            imageBackgroundResourceId = sns.battles.res.R.color.sns_battle_challenger_blue,
            imageResourceId = R.drawable.sns_ic_vs_leaderboard,
            coloredImageResourceId = R.drawable.sns_ic_vs_colored,
            logsMarker = "battle_wins"
        )
    }
}
