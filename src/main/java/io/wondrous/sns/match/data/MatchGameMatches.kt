/*
 * Holds one list of matches plus a nullable next cursor and an expiration day count.
 */
package io.wondrous.sns.match.data

data class MatchGameMatches(
    val matches: List<MatchGameMatch>,
    val nextCursor: String?,
    val expirationDays: Int,
)
