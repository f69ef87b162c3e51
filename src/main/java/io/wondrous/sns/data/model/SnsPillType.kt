package io.wondrous.sns.data.model

/**
 * The stat a leaderboard entry's pill shows.
 */
enum class SnsPillType {
    DIAMONDS,
    XP,
    SUBSCRIBERS,
    UNIQUE_GIFTER
}
