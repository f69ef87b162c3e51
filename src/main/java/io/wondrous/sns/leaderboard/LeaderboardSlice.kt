package io.wondrous.sns.leaderboard

import androidx.annotation.StringRes
import io.wondrous.sns.data.model.SnsLeaderboardPeriod
import sns.core.R

/**
 * The time slices a leaderboard can be looked at over. [key] is the name the leaderboard config
 * uses for the slice (see [from]) and the marker it is logged with.
 */
enum class LeaderboardSlice(
    private val key: String,
    private val period: SnsLeaderboardPeriod,
    @StringRes private val titleResId: Int
) {
    NOW("now", SnsLeaderboardPeriod.NOW, R.string.sns_leaderboard_slice_now),
    TODAY("today", SnsLeaderboardPeriod.TODAY, R.string.sns_leaderboard_slice_today),
    THIS_WEEK("week", SnsLeaderboardPeriod.WEEK, R.string.sns_leaderboard_slice_this_week),
    ALL_TIME("all", SnsLeaderboardPeriod.TOTAL, R.string.sns_leaderboard_slice_all_time);

    /**
     * The period the leaderboards repository is asked for.
     */
    fun period(): SnsLeaderboardPeriod = period

    @StringRes
    fun title(): Int = titleResId

    fun getLogsMarker(): String = key

    companion object {

        /**
         * The slice a config names, ignoring case; null for a name that is no slice.
         */
        @JvmStatic
        fun from(name: String?): LeaderboardSlice? = values().firstOrNull { it.key.equals(name, ignoreCase = true) }
    }
}
