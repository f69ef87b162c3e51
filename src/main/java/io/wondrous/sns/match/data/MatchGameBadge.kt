package io.wondrous.sns.match.data

/**
 * A badge shown on a match: that it came from the match game, or that it came during a boost.
 */
enum class MatchGameBadge {
    MATCH,
    BOOST
}
