/*
 * Payload-free bingo message whose type defaults to BINGO_ENDED.
 */
package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.MessageType

internal data class TmgBingoEndedMessage(
    override val type: MessageType = MessageType.BINGO_ENDED
) : TmgBingoMessage()
