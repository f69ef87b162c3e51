package io.wondrous.sns.data.model

/**
 * The current user's state in a broadcast's next-date game: whether they were already a
 * participant, and their own position in the queue (0 when not queued).
 */
data class SnsNextDateClientStatus(
    val wasParticipant: Boolean,
    val personalNumberInQueue: Int
)
