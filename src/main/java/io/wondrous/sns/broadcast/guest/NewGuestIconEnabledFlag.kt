/*
 * Reads whether the new streamer icon is enabled in the config's guest streaming section.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.config.LiveConfig

internal object NewGuestIconEnabledFlag : (LiveConfig) -> Boolean {
    override fun invoke(it: LiveConfig): Boolean {
        return it.guestStreamingConfig.newStreamerIcon.enabled
    }
}
