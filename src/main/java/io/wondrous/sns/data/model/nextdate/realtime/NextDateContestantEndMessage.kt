package io.wondrous.sns.data.model.nextdate.realtime

import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason
import io.wondrous.sns.data.model.nextdate.NextDateRealtimeMessage
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.realtime.MessageType

/**
 * A contestant left the date: who, why, and the round the game is in against the round the
 * contestant was dated in.
 */
data class NextDateContestantEndMessage(
    val gameId: String,
    @TmgUserId
    val userNetworkId: String,
    val streamClientId: Int,
    val reason: NextDateContestantEndReason,
    val currentRound: Int,
    val datedRound: Int
) : NextDateRealtimeMessage {
    override val type: MessageType get() = MessageType.NEXT_DATE_END_AS_CONTESTANT
}
