/*
 * Reads the per-minute cap of the chat join message from a NewViewerNotificationsConfig; the cap
 * is nullable.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.config.NewViewerNotificationsConfig

internal object JoinMessageMaxPerMinute : ((NewViewerNotificationsConfig) -> Int?) {

    override fun invoke(it: NewViewerNotificationsConfig): Int? {
        return it.chatJoinMessage.maxPerMinute
    }
}
