package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_DATE_GAME_STARTED" message of its family; type defaults to NEXT_DATE_GAME_STARTED.
 */
data class TmgNextDateStartedMessage(
    override val type: MessageType = MessageType.NEXT_DATE_GAME_STARTED
) : TmgNextDateMessage()
