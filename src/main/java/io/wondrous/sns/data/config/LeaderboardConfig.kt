package io.wondrous.sns.data.config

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
}
