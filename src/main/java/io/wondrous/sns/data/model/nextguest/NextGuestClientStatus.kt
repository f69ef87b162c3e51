package io.wondrous.sns.data.model.nextguest

/**
 * The current user's place in a next guest game: whether they already were a guest, whether they
 * favorited the streamer, and their position in the queue.
 */
data class NextGuestClientStatus(
    val wasParticipant: Boolean,
    val isFavorited: Boolean,
    val numberInQueue: Int
)
