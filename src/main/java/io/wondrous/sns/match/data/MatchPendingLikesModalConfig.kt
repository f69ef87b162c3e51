/*
 * Holds the modal settings: an on/off flag, a minimum like count and the tab it targets.
 */
package io.wondrous.sns.match.data

data class MatchPendingLikesModalConfig(
    val isEnabled: Boolean,
    val minLikesToShow: Int,
    val targetTab: MatchTab
)
