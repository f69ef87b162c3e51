/*
 * Accepts a realtime message only when its type is a viewer or a streamer level change, and all
 * other message types give false.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage

internal object IsLevelChangeEvent : (RealtimeMessage) -> Boolean {
    override fun invoke(it: RealtimeMessage) =
        it.type == MessageType.LEVELS_VIEWER_LEVEL_CHANGED || it.type == MessageType.LEVELS_STREAMER_LEVEL_CHANGED
}
