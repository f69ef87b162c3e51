package io.wondrous.sns.data.model

/**
 * What is known about a user's broadcasting: the current broadcast, its viewer count and the
 * latest broadcast.
 */
data class SnsUserBroadcastDetails(
    val broadcastId: String? = null,
    val viewers: Int? = null,
    val mostRecentBroadcast: SnsMostRecentBroadcast? = null
)
