/*
 * Wraps a list of MatchNewMatch values; the list may be empty.
 */
package io.wondrous.sns.match.data

data class MatchNewMatches(
    val matches: List<MatchNewMatch>
)
