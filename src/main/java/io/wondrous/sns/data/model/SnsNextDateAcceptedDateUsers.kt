package io.wondrous.sns.data.model

/**
 * The photos of the two users of an accepted next date.
 */
data class SnsNextDateAcceptedDateUsers(
    val broadcasterPhoto: String?,
    val participantPhoto: String?
)
