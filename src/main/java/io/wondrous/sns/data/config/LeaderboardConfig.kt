package io.wondrous.sns.data.config

import com.meetme.util.time.DayOfWeek

/**
 * Leaderboards: in stream, last week's top fans, and the contest leaderboard.
 */
interface LeaderboardConfig {

    val isEnabledInStream: Boolean

    val previousWeekTopEnabled: Boolean

    val isLocationDisplayEnabled: Boolean

    val contestCountdownEnabled: Boolean

    val contestSelfPlacementEnabled: Boolean

    /**
     * Whether the live contest leaderboard can be swiped to in the stream.
     */
    val liveConstestsSwipeEnabled: Boolean

    /** Whether leaderboard rows mark users who are live now. */
    val liveIndicatorEnabled: Boolean

    /** Whether the global leaderboards (top diamonds, and the ones below) are offered. */
    val globalLeaderboardEnabled: Boolean

    val mostPopularEnabled: Boolean

    val battleWinsEnabled: Boolean

    /** The keys of the time slices offered for the global leaderboards, e.g. "today". */
    val timeSlices: List<String>

    /** The key of the slice selected first, or null for the default. */
    val defaultTimeSlice: String?

    val showWeeklyResetAnnouncement: Boolean

    /** The day the weekly leaderboard resets, or null when not known. */
    val weeklyResetDayOfWeek: DayOfWeek?
}
