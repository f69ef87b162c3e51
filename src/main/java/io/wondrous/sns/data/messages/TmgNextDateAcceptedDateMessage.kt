package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_DATE_MATCH" message of its family; type defaults to NEXT_DATE_MATCH.
 */
data class TmgNextDateAcceptedDateMessage(
    override val type: MessageType = MessageType.NEXT_DATE_MATCH
) : TmgNextDateMessage()
