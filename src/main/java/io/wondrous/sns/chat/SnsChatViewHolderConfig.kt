/*
 * Mutable chat view-holder config that defaults to the default broadcast mode, RSVP badge disabled
 * and no subscriber chat color.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.broadcast.BroadcastMode
import sns.live.subs.data.SubsChatColor

data class SnsChatViewHolderConfig(
    override var broadcastMode: BroadcastMode = BroadcastMode.Default,
    override var isRsvpBadgeEnabled: Boolean = false,
    override var subsChatColor: SubsChatColor? = null
) : ChatViewHolderConfig
