package io.wondrous.sns.data.config

/**
 * New viewer notifications in chat: the decorations flag, how many a minute at most (0 or less for
 * no cap) and the join message.
 */
data class NewViewerNotificationsConfig(
    val enabled: Boolean,
    val maxPerMinute: Int,
    val chatJoinMessage: ChatJoinMessageConfig
)
