/*
 * Holds the toast settings: an on/off flag, a duration and a show delay as Ints, and the tab it
 * targets.
 */
package io.wondrous.sns.match.data

data class MatchPendingLikesToastConfig(
    val isEnabled: Boolean,
    val duration: Int,
    val showDelay: Int,
    val targetTab: MatchTab
)
