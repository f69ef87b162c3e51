package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_DATE_QUEUE_UPDATE_PERSONAL" message of its family; type defaults to NEXT_DATE_QUEUE_UPDATE_PERSONAL.
 */
data class TmgNextDateQueueUpdatePersonalMessage(
    override val type: MessageType = MessageType.NEXT_DATE_QUEUE_UPDATE_PERSONAL
) : TmgNextDateMessage()
