package io.wondrous.sns.broadcast.start

/**
 * Which tips the start-broadcast screen can give the streamer: about the follower blast, about
 * battles (when the streamer may start one) and about gifts.
 */
data class StreamerTipConfig(
    val isFollowerBlastEnabled: Boolean,
    val isBattlesEnabled: Boolean,
    val isGiftsEnabled: Boolean
)
