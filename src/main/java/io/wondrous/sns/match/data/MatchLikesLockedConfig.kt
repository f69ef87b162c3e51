/*
 * Immutable value holding the single flag isScrollable, compared by value as a data class.
 */
package io.wondrous.sns.match.data

data class MatchLikesLockedConfig(
    val isScrollable: Boolean
)
