/*
 * Couples a broadcast id with its following flag, compared by value.
 */
package io.wondrous.sns.broadcast.end.viewer.data

data class FollowButtonStateData(
    val broadcastId: String,
    val isFollowing: Boolean
)
