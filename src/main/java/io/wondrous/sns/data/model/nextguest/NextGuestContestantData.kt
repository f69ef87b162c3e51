package io.wondrous.sns.data.model.nextguest

import io.wondrous.sns.data.model.ProfilePhoto
import io.wondrous.sns.data.model.userids.TmgUserId

/**
 * The guest in the box of a next guest game: who, the stream they send, and the seconds left.
 */
data class NextGuestContestantData(
    @TmgUserId val userNetworkId: String,
    val streamClientId: Int,
    val timeLeftSeconds: Long,
    val firstName: String,
    val fullName: String?,
    val image: ProfilePhoto
)
