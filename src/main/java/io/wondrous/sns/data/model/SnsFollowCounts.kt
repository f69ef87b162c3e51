package io.wondrous.sns.data.model

/**
 * The current user's follower and following counts; both are 0 when unknown.
 */
data class SnsFollowCounts(
    val followers: Int = 0,
    val following: Int = 0
)
