/*
 * Groups the modal settings and the toast settings for pending likes.
 */
package io.wondrous.sns.match.data

data class MatchPendingLikesConfig(
    val modal: MatchPendingLikesModalConfig,
    val toast: MatchPendingLikesToastConfig
)
