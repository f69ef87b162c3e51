/*
 * Bundles an enabled flag, a NewViewerJoinMessageText and an Int maxPerMinute, with no defaults.
 */
package io.wondrous.sns.data.config

data class ChatJoinMessageConfig(
    val enabled: Boolean,
    val text: NewViewerJoinMessageText,
    val maxPerMinute: Int
)
