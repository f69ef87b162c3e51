package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_GUEST_END_AS_CONTESTANT" message of its family; type defaults to NEXT_GUEST_END_AS_CONTESTANT.
 */
data class TmgNextGuestContestantEndMessage(
    override val type: MessageType = MessageType.NEXT_GUEST_END_AS_CONTESTANT
) : TmgNextGuestRealtimeMessage()
