package io.wondrous.sns.data.model

/**
 * Whether the current user may send a blast to their followers now, and else in how many seconds.
 */
data class SnsFollowerBlast(
    val canSendFollowerBlast: Boolean,
    val expirationInSeconds: Int
)
