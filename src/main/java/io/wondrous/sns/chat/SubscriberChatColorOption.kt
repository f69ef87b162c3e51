/*
 * Wraps the current color of the settings' chat color in an Option, for use by
 * SubscriberChatColorForStreamer.
 */
package io.wondrous.sns.chat

import sns.live.subs.data.SubsChatColor
import sns.live.subs.data.SubscriberSettings
import sns.option.Option
import sns.option.toOption

internal object SubscriberChatColorOption : (SubscriberSettings) -> Option<SubsChatColor> {
    override fun invoke(settings: SubscriberSettings): Option<SubsChatColor> =
        settings.chatColor.currentColor().toOption()
}
