package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_DATE_CONTESTANT_TOKEN" message of its family; type defaults to NEXT_DATE_CONTESTANT_TOKEN.
 */
data class TmgNextDateTokenMessage(
    override val type: MessageType = MessageType.NEXT_DATE_CONTESTANT_TOKEN
) : TmgNextDateMessage()
