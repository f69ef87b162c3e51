/*
 * Realtime message announcing a contestant start, carrying the game id and the full
 * NextGuestContestantData; its type is always NEXT_GUEST_START_AS_CONTESTANT.
 */
package io.wondrous.sns.data.model.nextguest.realtime

import io.wondrous.sns.data.model.nextguest.NextGuestContestantData
import io.wondrous.sns.data.realtime.MessageType

data class NextGuestContestantStartMessage(
    override val gameId: String,
    val data: NextGuestContestantData
) : NextGuestRealtimeMessage {
    override val type = MessageType.NEXT_GUEST_START_AS_CONTESTANT
}
