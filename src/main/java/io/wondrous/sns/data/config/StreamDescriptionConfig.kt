package io.wondrous.sns.data.config

/**
 * The stream description a streamer can set, and its length limit.
 */
data class StreamDescriptionConfig(
    val enabled: Boolean,
    val maxLength: Int
)
