/*
 * Immutable holder for a list of unlock key strings; the list may be empty.
 */
package io.wondrous.sns.match.data

data class MatchLikesPremiumConfig(
    val unlockKeys: List<String>
)
