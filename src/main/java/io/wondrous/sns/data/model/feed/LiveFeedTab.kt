package io.wondrous.sns.data.model.feed

/**
 * The tabs of the live feed. UNKNOWN stands for a tab name the app does not know.
 */
enum class LiveFeedTab {
    TRENDING,
    NEARBY,
    NEWEST,
    FOLLOWING,
    FOLLOWING_MARQUEE,
    FOR_YOU,
    DISCOVER,
    DISCOVER_CATEGORY,
    BATTLES,
    SPOTLIGHT,
    NEXT_DATE,
    LEADERBOARDS,
    UNKNOWN
}
