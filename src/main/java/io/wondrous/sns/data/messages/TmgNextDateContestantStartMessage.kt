package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.MessageType

/**
 * The "NEXT_DATE_START_AS_CONTESTANT" message of its family; type defaults to NEXT_DATE_START_AS_CONTESTANT.
 */
data class TmgNextDateContestantStartMessage(
    override val type: MessageType = MessageType.NEXT_DATE_START_AS_CONTESTANT
) : TmgNextDateMessage()
