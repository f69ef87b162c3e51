/*
 * Pairs an Int limit with an optional cursor string that is null unless given.
 */
package io.wondrous.sns.match.data

data class MatchLikesParams(
    val limit: Int,
    val cursor: String? = null
)
