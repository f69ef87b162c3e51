/*
 * Carries a streamer's granted reward amount, optional badge URL and tint color.
 */
package io.wondrous.sns.broadcast

data class LevelsUserGrantedReward(
    val streamerId: String,
    val rewardAmount: Long,
    val streamerBadgeUrl: String?,
    val levelGroupTintColor: Int
)
