/*
 * Realtime message carrying only a game id; its type is always NEXT_GUEST_GAME_ENDED.
 */
package io.wondrous.sns.data.model.nextguest.realtime

import io.wondrous.sns.data.realtime.MessageType

data class NextGuestEndedMessage(
    override val gameId: String
) : NextGuestRealtimeMessage {
    override val type = MessageType.NEXT_GUEST_GAME_ENDED
}
