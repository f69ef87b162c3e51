package io.wondrous.sns.data.model

/**
 * A user's latest broadcast; [updatedAt] is in epoch milliseconds.
 */
data class SnsMostRecentBroadcast(
    val id: String,
    val updatedAt: Long,
    val isActive: Boolean
)
