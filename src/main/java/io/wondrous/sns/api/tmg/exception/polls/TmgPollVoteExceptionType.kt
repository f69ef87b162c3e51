package io.wondrous.sns.api.tmg.exception.polls

/**
 * Why the server refused a vote, as its error body's "type" names it.
 */
enum class TmgPollVoteExceptionType {
    VOTES_EXCEEDED
}
