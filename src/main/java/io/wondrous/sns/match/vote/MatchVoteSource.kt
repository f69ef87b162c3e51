/*
 * Holds a source string that can be passed as the source argument of a vote.
 */
package io.wondrous.sns.match.vote

object MatchVoteSource {
    const val LIKES_TAB = "likes_tab"
}
