/*
 * Realtime message saying a contestant's turn ended, identifying them by network user id and
 * stream client id, with the end reason.
 */
package io.wondrous.sns.data.model.nextguest.realtime

import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.realtime.MessageType

data class NextGuestContestantEndMessage(
    override val gameId: String,
    @TmgUserId
    val userNetworkId: String,
    val streamClientId: Int,
    val reason: NextDateContestantEndReason
) : NextGuestRealtimeMessage {
    /**
     * Fixed for the class, so every instance reports NEXT_GUEST_END_AS_CONTESTANT.
     */
    override val type = MessageType.NEXT_GUEST_END_AS_CONTESTANT
}
