package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.MessageType

/**
 * A message of its family with a type this client has no class for.
 */
data class TmgNextGuestUnknownMessage(
    override val type: MessageType = MessageType.UNKNOWN
) : TmgNextGuestRealtimeMessage()
