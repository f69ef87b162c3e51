/*
 * Selects the rsvpBadgeConfig section of a LiveConfig, which RsvpBadgeEnabled and
 * RsvpBadgeChatImageUrl then read.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.RsvpBadgeConfig

internal object RsvpBadgeConfigOf : ((LiveConfig) -> RsvpBadgeConfig) {

    override fun invoke(it: LiveConfig): RsvpBadgeConfig {
        return it.rsvpBadgeConfig
    }
}
