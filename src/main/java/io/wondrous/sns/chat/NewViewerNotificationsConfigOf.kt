/*
 * Selects the newViewerNotificationsConfig section of a LiveConfig, which is the input that the
 * join-message flag, cap and text readers here take.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.NewViewerNotificationsConfig

internal object NewViewerNotificationsConfigOf : ((LiveConfig) -> NewViewerNotificationsConfig) {

    override fun invoke(it: LiveConfig): NewViewerNotificationsConfig {
        return it.newViewerNotificationsConfig
    }
}
