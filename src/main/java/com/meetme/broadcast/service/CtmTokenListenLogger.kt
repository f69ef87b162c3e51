package com.meetme.broadcast.service

import com.meetme.broadcast.BroadcastUtils
import com.meetme.broadcast.data.tokens.TokenType
import com.meetme.broadcast.event.JoinChannelEvent
import unnamed.Disposable2

internal class CtmTokenListenLogger(
    private val joinEvent: JoinChannelEvent,
    private val tokenType: TokenType
) : (Disposable2) -> Unit {
    /**
     * Logging only. The disposable is not used, and the channel and token type come from
     * construction.
     */
    override fun invoke(disposable: Disposable2) {
        BroadcastUtils.verboseWithTag("StreamingViewModel", "Listening for CTM tokens on channel ${joinEvent.channel} for type $tokenType")
    }
}
