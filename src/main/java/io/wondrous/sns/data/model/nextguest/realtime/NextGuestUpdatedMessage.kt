/*
 * Realtime message carrying refreshed data for a next-guest game identified by gameId.
 */
package io.wondrous.sns.data.model.nextguest.realtime

import io.wondrous.sns.data.model.nextguest.NextGuestGameData
import io.wondrous.sns.data.realtime.MessageType

data class NextGuestUpdatedMessage(
    override val gameId: String,
    val nextGuestGameData: NextGuestGameData
) : NextGuestRealtimeMessage {
    /**
     * Constant tag that tells updates apart from the started message.
     */
    override val type: MessageType = MessageType.NEXT_GUEST_GAME_UPDATED
}
