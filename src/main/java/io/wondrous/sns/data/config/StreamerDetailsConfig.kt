package io.wondrous.sns.data.config

/**
 * The streamer's own details (the stream description): whether the streamer tools offer editing
 * them.
 */
data class StreamerDetailsConfig(
    val isEnabledInStreamerTools: Boolean
)
