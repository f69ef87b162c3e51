/*
 * Selects the joinNotificationsConfig section of a LiveConfig, as a singleton function object that
 * callers can pass around.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.config.JoinNotificationsConfig
import io.wondrous.sns.data.config.LiveConfig

internal object JoinNotificationsConfigOf : ((LiveConfig) -> JoinNotificationsConfig) {

    override fun invoke(it: LiveConfig): JoinNotificationsConfig {
        return it.joinNotificationsConfig
    }
}
