/*
 * Wraps the RSVP badge chatImageUrl in an Option<String> using the toOption extension.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.config.RsvpBadgeConfig
import sns.option.Option
import sns.option.toOption

internal object RsvpBadgeChatImageUrl : ((RsvpBadgeConfig) -> Option<String>) {

    override fun invoke(it: RsvpBadgeConfig): Option<String> {
        return it.chatImageUrl.toOption()
    }
}
