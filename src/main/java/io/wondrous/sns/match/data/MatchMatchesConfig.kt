/*
 * Groups three independent boolean flags into one immutable value with structural equality.
 */
package io.wondrous.sns.match.data

data class MatchMatchesConfig(
    val isBoostBadgeEnabled: Boolean,
    val isBoostEntryPointEnabled: Boolean,
    val hideExpirationMessage: Boolean
)
