package io.wondrous.sns.data.model

/**
 * Whether a user has children; NOT_SPECIFIED when the user prefers not to say.
 */
enum class HasChildren {
    NOT_SPECIFIED,
    NO,
    YES_LIVE_WITH_ME,
    YES_LIVES_ELSEWHERE
}
