package io.wondrous.sns.data.config

/**
 * The streamer's mute button.
 */
data class MuteButtonConfig(
    val enabled: Boolean
)
