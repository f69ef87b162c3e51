/*
 * Holds two boolean flags, isEnabled and isBoostBadgeEnabled, together as one immutable value.
 */
package io.wondrous.sns.match.data

data class MatchMatchesWhileAwayConfig(
    val isEnabled: Boolean,
    val isBoostBadgeEnabled: Boolean
)
