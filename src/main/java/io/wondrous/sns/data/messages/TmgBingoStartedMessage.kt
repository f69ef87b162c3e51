/*
 * Bingo message marking a game's start, with no payload and type BINGO_STARTED.
 */
package io.wondrous.sns.data.messages

import io.wondrous.sns.data.realtime.MessageType

internal data class TmgBingoStartedMessage(
    override val type: MessageType = MessageType.BINGO_STARTED
) : TmgBingoMessage()
