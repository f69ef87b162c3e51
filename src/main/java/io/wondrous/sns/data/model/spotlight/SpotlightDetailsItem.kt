package io.wondrous.sns.data.model.spotlight

import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.userids.TmgUserId

/**
 * A user who spotlighted the streamer: their profile, the image of the score their spotlight
 * gives, and how long (ms) the spotlight still lasted when it was loaded, at [loadedAtMs].
 */
data class SpotlightDetailsItem(
    @TmgUserId
    val userId: String,
    val profile: Profile,
    val scoreImageUrl: String,
    val expireInMs: Long,
    val loadedAtMs: Long
)
