package io.wondrous.sns.data.config

/**
 * The streamer's history of streams, and the guide shown when a stream earned no diamonds.
 */
data class StreamerHistoryConfig(
    val enabled: Boolean,
    val diamondEarningGuideUrl: String?
)
