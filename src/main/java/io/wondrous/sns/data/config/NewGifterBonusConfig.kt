package io.wondrous.sns.data.config

/**
 * The bonus for a viewer's first gift to a streamer: whether it is on, the inventory skus a viewer
 * must all hold, and how the streamer is told.
 */
data class NewGifterBonusConfig(
    val enabled: Boolean,
    val inventoryRequireAll: List<String>,
    val streamerBonusNotification: StreamerBonusNotificationConfig
)

/**
 * How a streamer is told of a new gifter bonus: as full overlays up to a count, then as toasts
 * capped per minute; both dismiss themselves after the given seconds.
 */
data class StreamerBonusNotificationConfig(
    val overlayDisplayingCountLimit: Int,
    val overlayAutoDismissTimeInSeconds: Long,
    val toastDisplayingLimitPerMinute: Long,
    val toastAutoDismissTimeInSeconds: Long
)
