package io.wondrous.sns.data.config

/**
 * Whether the streamer may mute a guest.
 */
data class GuestMuteConfig(
    val streamerEnabled: Boolean
)
