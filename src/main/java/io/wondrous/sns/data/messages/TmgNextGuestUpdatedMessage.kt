package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_GUEST_GAME_UPDATED" message of its family; type defaults to NEXT_GUEST_GAME_UPDATED.
 */
data class TmgNextGuestUpdatedMessage(
    override val type: MessageType = MessageType.NEXT_GUEST_GAME_UPDATED
) : TmgNextGuestRealtimeMessage()
