/*
 * Three singleton streak states, so a when over them needs no else branch.
 */
package io.wondrous.sns.match.data

sealed class MatchStreakStatus {
    object Completed : MatchStreakStatus()
    object NotCompleted : MatchStreakStatus()
    object Premium: MatchStreakStatus()
}
