package io.wondrous.sns.data.model

/**
 * An accepted next date: its [users], and whether the current user is the date participant.
 */
data class SnsNextDateAcceptedDate(
    val users: SnsNextDateAcceptedDateUsers,
    val isDateParticipant: Boolean = false
)
