package io.wondrous.sns.data.model.discover

/**
 * The shape of the cards of a discover row.
 */
enum class DiscoverCardType {
    CIRCLE,
    LARGE_PORTRAIT,
    LARGE_SQUARE,
    MEDIUM_PORTRAIT,
    MEDIUM_SQUARE,
    LANDSCAPE_BATTLE
}
