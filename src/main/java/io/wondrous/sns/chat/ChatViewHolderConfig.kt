package io.wondrous.sns.chat

import io.wondrous.sns.broadcast.BroadcastMode
import sns.live.subs.data.SubsChatColor

/**
 * What the chat message holders need to know about the broadcast to render a message.
 */
interface ChatViewHolderConfig {

    val broadcastMode: BroadcastMode

    val isRsvpBadgeEnabled: Boolean

    val subsChatColor: SubsChatColor?
}
