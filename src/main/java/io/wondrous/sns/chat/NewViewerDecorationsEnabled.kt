/*
 * Reads the top-level enabled flag of NewViewerNotificationsConfig, not the nested chatJoinMessage
 * flag.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.config.NewViewerNotificationsConfig

internal object NewViewerDecorationsEnabled : ((NewViewerNotificationsConfig) -> Boolean) {

    override fun invoke(it: NewViewerNotificationsConfig): Boolean {
        return it.enabled
    }
}
