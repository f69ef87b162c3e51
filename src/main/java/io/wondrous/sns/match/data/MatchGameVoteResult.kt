/*
 * Wraps one boolean, match, as the outcome of a vote.
 */
package io.wondrous.sns.match.data

data class MatchGameVoteResult(
    val match: Boolean
)
