package io.wondrous.sns.data.model.feed

/**
 * The actions the live feed toolbar can show at its start or end.
 */
enum class LiveFeedAction {
    SEARCH,
    SHOWS,
    LEADERBOARDS
}
