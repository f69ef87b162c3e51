/*
 * Reads the nested chatJoinMessage.enabled flag, which is separate from the config's top-level
 * enabled flag.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.config.NewViewerNotificationsConfig

internal object NewViewerJoinMessageEnabled : ((NewViewerNotificationsConfig) -> Boolean) {

    override fun invoke(it: NewViewerNotificationsConfig): Boolean {
        return it.chatJoinMessage.enabled
    }
}
