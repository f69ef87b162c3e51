package io.wondrous.sns.data.config

/**
 * Pausing a stream while the streamer's app is in the background, and for how long (ms) before the
 * stream ends.
 */
data class BackgroundPausedConfig(
    val enabled: Boolean,
    val pauseDuration: Long
)
