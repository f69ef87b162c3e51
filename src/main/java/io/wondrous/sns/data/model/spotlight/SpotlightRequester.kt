package io.wondrous.sns.data.model.spotlight

import io.wondrous.sns.data.model.userids.TmgUserId

/**
 * The user who used a spotlight on a streamer.
 */
data class SpotlightRequester(
    @TmgUserId
    val networkUserId: String,
    val fullName: String?,
    val userImageUrl: String?
)
