package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_DATE_LOVE_METER_UPDATED" message of its family; type defaults to NEXT_DATE_LOVE_METER_UPDATED.
 */
data class TmgNextDateLoveMeterUpdatedMessage(
    override val type: MessageType = MessageType.NEXT_DATE_LOVE_METER_UPDATED
) : TmgNextDateMessage()
