package io.wondrous.sns.data.config

/**
 * Which joins the chat announces: viewers, bouncers, and the decoration of top gifters.
 */
data class JoinNotificationsConfig(
    val viewerEnabled: Boolean,
    val bouncerEnabled: Boolean,
    val topGifterEnabled: Boolean
)
