package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_GUEST_CONTESTANT_TOKEN" message of its family; type defaults to NEXT_GUEST_CONTESTANT_TOKEN.
 */
data class TmgNextGuestTokenMessage(
    override val type: MessageType = MessageType.NEXT_GUEST_CONTESTANT_TOKEN
) : TmgNextGuestRealtimeMessage()
