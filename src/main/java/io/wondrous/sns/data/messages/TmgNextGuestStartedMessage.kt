package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_GUEST_GAME_STARTED" message of its family; type defaults to NEXT_GUEST_GAME_STARTED.
 */
data class TmgNextGuestStartedMessage(
    override val type: MessageType = MessageType.NEXT_GUEST_GAME_STARTED
) : TmgNextGuestRealtimeMessage()
