package io.wondrous.sns.data.config

/**
 * Stream tagging: whether a streamer can tag the stream, and with how many tags.
 */
data class StreamTaggingConfig(
    val enabled: Boolean,
    val maxSelectableTags: Int
)
